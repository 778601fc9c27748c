package app.advert;

import android.app.Activity;
import android.content.SharedPreferences;

import app.paging.Marker;
import cn.peldavex.easy.AppContext;
import cn.dalreria.android.advert.ad.SActivity;

public final class SplashAdPolicy {

    public static final SplashAdPolicy INSTANCE = new SplashAdPolicy();

    public static final AppContext.ActivityListener lifecycleCallbacks = new AppContext.ActivityListener() {
        @Override
        public void onBackground(Activity activity) {
            // Stamps the current time into lastPauseTime each time the app goes to the
            // background; onForeground measures the leave interval from this stamp.
            INSTANCE.getPrefs().edit().putLong("lastPauseTime", System.currentTimeMillis()).apply();
        }

        @Override
        public void onForeground(Activity activity) {
            // Marker activities never trigger the splash.
            if (activity instanceof Marker) {
                return;
            }
            String id = INSTANCE.getPrefs().getString("lastSplashAdId", null);
            if (id == null || id.length() == 0) {
                return;
            }
            long last = INSTANCE.getPrefs().getLong("lastATime", -1);
            // Either interval alone is enough. Defaults are 1,200,000 ms since the last splash or
            // 180,000 ms since lastPauseTime. A missing stamp reads as -1, so the elapsed time is
            // huge and the splash starts. Seconds are multiplied in int, so stored values above
            // 2,147,483 wrap.
            if ((System.currentTimeMillis() - last) >= INSTANCE.getPrefs().getInt("intervalSecondsWithLastScreen", 20 * 60) * 1000 ||
                    (System.currentTimeMillis() - INSTANCE.getPrefs().getLong("lastPauseTime", -1)) >= INSTANCE.getPrefs().getInt("intervalSecondsWithLeaveApp", 3 * 60) * 1000) {
                // 距上次开屏或离开应用已超过设定的间隔
                SActivity.start(activity);
            }
        }
    };

    public final SharedPreferences getPrefs() {
        return AppContext.instance.getSharedPreferences("sp|advert");
    }

    /**
     * A non-empty id enables the splash in onForeground; a null or empty id disables it. Also
     * records lastATime, the start of the splash interval.
     */
    public static void saveSplashAdId(String id) {
        INSTANCE.getPrefs().edit().putString("lastSplashAdId", id).apply();
        INSTANCE.getPrefs().edit().putLong("lastATime", System.currentTimeMillis()).apply();
    }

}
