// Stand-in for the ad SDK's express (template) ad used for banners and feeds
// (com.bytedance.sdk.openadsdk.TTNativeExpressAd).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import ads.bridge.AdItem;

/**
 * Extends the app's AdItem, which the SDK's TTNativeExpressAd does not.
 */
public interface TTNativeExpressAd extends AdItem {

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
