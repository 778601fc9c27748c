// Stand-in for the ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), which is not served
// by Maven Central: it accepts any app id once and hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static TTAdManager manager;

    private TTAdSdk() {
    }

    /**
     * Only checks the app id; the context goes unused and no SDK setup runs.
     */
    public static TTAdManager init(Context context, TTAdConfig config) {
        if (config == null || config.getAppId() == null || config.getAppId().length() == 0) {
            throw new IllegalArgumentException("appId must not be empty");
        }
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
