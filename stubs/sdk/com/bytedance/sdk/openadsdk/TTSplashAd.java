// Stand-in for the ad SDK's splash ad (com.bytedance.sdk.openadsdk.TTSplashAd).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import ads.bridge.SplashAd;

/**
 * Extends the app's SplashAd, unlike the SDK type.
 */
public interface TTSplashAd extends SplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onAdSkip() {
        }

        default void onAdTimeOver() {
        }
    }
}
