/*
 * Holds two splash-screen interval settings as plain ints with getters and setters. It implements
 * Serializable so it can be passed or stored as a whole.
 */
package cn.dalreria.android.advert.bean;

import java.io.Serializable;

public class AdvertConfig implements Serializable {

    /**
     * Both fields are ints and start at 0 when no setter runs; nothing here checks their range.
     */
    public int screenIntervalSecondsWithLeaveApp;
    public int screenIntervalSecondsWithLastScreen;

    public int getScreenIntervalSecondsWithLastScreen() {
        return screenIntervalSecondsWithLastScreen;
    }

    public int getScreenIntervalSecondsWithLeaveApp() {
        return screenIntervalSecondsWithLeaveApp;
    }

    public void setScreenIntervalSecondsWithLastScreen(int screenIntervalSecondsWithLastScreen) {
        this.screenIntervalSecondsWithLastScreen = screenIntervalSecondsWithLastScreen;
    }

    public void setScreenIntervalSecondsWithLeaveApp(int screenIntervalSecondsWithLeaveApp) {
        this.screenIntervalSecondsWithLeaveApp = screenIntervalSecondsWithLeaveApp;
    }
}
