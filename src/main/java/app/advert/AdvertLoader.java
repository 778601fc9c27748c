/*
 * Loads one ad request through the ad SDK. It checks the bean's content, initialises the SDK once
 * per process through AdSdkHolder, and builds a one-ad slot sized from the config or the screen.
 * It then calls the SDK method that matches the ad type. Each SDK call gets a listener wrapper
 * that carries this loader, the caller's listener and a TrackReporter for the bean, so tracking
 * and error reporting after the call happen in those wrappers. Errors found before the SDK is
 * called reach the listener through onError.
 */
package app.advert;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;
import cn.dalreria.android.advert.track.AdTrackType;
import cn.peldavex.easy.AppContext;
import m.b.a.a.track.TrackReporter;

/**
 * The "toutiao" platform: initialises the ad SDK once, then asks it for the bean's slot and hands
 * the result to the listener wrapper of the ad type. One instance serves one request.
 */
public class AdvertLoader extends BaseAdPlatformLoader implements AdvertSource {

    /** Splash load timeout, as long as SplashActivity's own fallback. */
    public static final int SPLASH_TIMEOUT_MS = 3000;

    /** Set once this request's ad has reported its first view (banner). */
    public boolean viewReported;

    @Override
    public void load(@Nullable AdView adView, AdvertType type, AdConfig config,
                     AdvertSpace.AdvertBean bean, AdListener listener) {
        AdvertSpace.AdvertBean.ContentBean content = bean.getContent();
        // Without content there is no app id or slot id, so the request ends here with
        // AD_CONTENT_EMPTY: the SDK is not initialised and no tracking event is sent.
        if (content == null) {
            onError(listener, AdError.AD_CONTENT_EMPTY);
            return;
        }
        Application app = AppContext.instance.getApplication();
        // The holder's flag makes the init run once, so the app id comes from whichever bean gets
        // here first; a later bean with another app id does not re-initialise.
        if (!AdSdkHolder.instance.sdkInit) {
            TTAdSdk.init(app, new TTAdConfig.Builder()
                    .appId(content.getAppId())
                    .appName(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString())
                    .build());
            AdSdkHolder.instance.sdkInit = true;
        }
        TrackReporter tracker = new TrackReporter(bean);
        // A size of 0 (the returning splash) falls back to the whole screen.
        DisplayMetrics dm = AppContext.instance.getDisplayMetrics();
        // Example: expectWidthDp 0 on a screen 1080 pixels wide with density 3.0 gives 1080 / 3.0
        // = 360 dp; a positive value is used as it is.
        int widthDp = config.expectWidthDp > 0 ? config.expectWidthDp : (int) (dm.widthPixels / dm.density);
        int heightDp = config.expectHeightDp > 0 ? config.expectHeightDp : (int) (dm.heightPixels / dm.density);
        // The image size is in pixels (360 dp × 3.0 back to 1080) and the express size in dp; only
        // one ad is asked for.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(content.getSlotId())
                .setImageAcceptedSize((int) (widthDp * dm.density), (int) (heightDp * dm.density))
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setAdCount(1)
                .build();
        // Reward videos come without a view, so the application context is used then.
        Context context = adView != null ? adView.getContext() : app;
        TTAdNative adNative = AdSdkHolder.instance.getAdvertSdk().createAdNative(context);
        // The request-start event is sent before the SDK call, for every ad type.
        tracker.report(AdTrackType.PROXY_REQUEST_START);
        switch (type) {
            case SCREEN:
                adNative.loadSplashAd(slot, new VideoAdListener(this, listener, adView, tracker), SPLASH_TIMEOUT_MS);
                break;
            case BANNER:
                adNative.loadBannerExpressAd(slot, new BannerExpressAdListener(this, adView, listener, tracker, config, bean));
                break;
            case FLOW:
                // FLOW and REWARD_VIDEO cast the listener, so callers must pass a FlowAdListener
                // or a RewardAdListener for those types, or the cast throws.
                adNative.loadNativeExpressAd(slot, new FeedAdListener(this, (FlowAdListener) listener, tracker, adView));
                break;
            case REWARD_VIDEO:
                adNative.loadRewardVideoAd(slot, new RewardVideoAdListener(this, (RewardAdListener) listener, tracker));
                break;
        }
    }

    /**
     * A null callback drops the error; nothing else records it.
     */
    public void onError(@Nullable AdListener callback, AdError error) {
        if (callback != null) {
            callback.onError(error.getCode(), error.getMessage());
        }
    }

    public void dispatchError(@Nullable AdListener callback, AdError error) {
        onError(callback, error);
    }
}
