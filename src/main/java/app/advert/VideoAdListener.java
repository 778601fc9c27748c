/*
 * Drives a TTAdSdk splash ad for an AdListener. When an ad arrives, its view is placed in the
 * AdView and success is reported. An interaction listener then maps clicks and shows to tracking
 * reports, and maps the end of the splash, by skip or time-out, to onFinish. Load errors and a
 * null ad both go through the proxy as THIRD_ERROR, dropping the SDK's own code and message.
 * onAdLoaded lets a cached SplashAd follow the same path.
 */
package app.advert;

import android.view.View;

import androidx.annotation.Nullable;

import ads.bridge.SplashAd;

import m.b.a.a.track.TrackReporter;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.track.AdTrackType;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class VideoAdListener implements TTAdNative.SplashAdListener {
	
	public final AdView adView;
    public final AdvertLoader proxy;
	public final AdListener callback;
    public final TrackReporter tracker;

    public VideoAdListener(AdvertLoader proxy,
                           AdListener callback,
                           AdView adView,
                           TrackReporter trackReporter) {
        this.proxy = proxy;
        this.callback = callback;
        this.adView = adView;
        this.tracker = trackReporter;
    }

    @Override
    public void onError(int code, String message) {
        proxy.onError(callback, AdError.THIRD_ERROR);
    }

    @Override
    public void onSplashAdLoad(@Nullable TTSplashAd ad) {
        // onAdLoaded passes null for any SplashAd that is not a TTSplashAd, so such an ad also
        // fails here.
        if (ad == null) {
            proxy.onError(callback, AdError.THIRD_ERROR);
            return;
        }

        callback.onClick();
        adView.addView(ad.getSplashView());
        tracker.report(AdTrackType.PROXY_REQUEST_SUCCESS);
        ad.setSplashInteractionListener(
                new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        tracker.report(AdTrackType.CLICK);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        tracker.report(AdTrackType.VIEW);
                        // The callback's onShow waits for the SDK to actually display the ad and
                        // follows the VIEW report.
                        callback.onShow();
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
    }

    /** Skip or time over: the splash is done. */
    private void finish() {
        // A plain AdListener gets no end-of-splash signal; only an AdFinishListener is told.
        if (callback instanceof AdFinishListener) {
            ((AdFinishListener) callback).onFinish();
        }
    }

    /** The SDK's splash cache delivers its ad here. */
    public void onAdLoaded(SplashAd ad) {
        onSplashAdLoad(ad instanceof TTSplashAd ? (TTSplashAd) ad : null);
    }
}
