package app.advert;

import androidx.annotation.Nullable;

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

    /**
     * The platform's code and message are dropped; every load failure reaches the proxy as
     * THIRD_ERROR.
     */
    @Override
    public void onError(int code, String message) {
        proxy.onError(callback, AdError.THIRD_ERROR);
    }

    @Override
    public void onSplashAdLoad(@Nullable TTSplashAd ad) {
        // A null ad counts as a failure: nothing is added to the view and no request success is
        // tracked.
        if (ad == null) {
            proxy.onError(callback, AdError.THIRD_ERROR);
            return;
        }

        callback.onClick();
        adView.addView(ad.getSplashView());
        tracker.report(AdTrackType.PROXY_REQUEST_SUCCESS);
        ad.setSplashInteractionListener(
                new TTSplashAd.AdInteractionListener() {

                });
    }
}
