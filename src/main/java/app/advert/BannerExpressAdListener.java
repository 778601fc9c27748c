/*
 * Receives the SDK's result for one banner request and turns it into view and tracking updates. A
 * failed or empty load marks the AdView as failed and forwards the code and message to the
 * caller's listener. A non-empty load reports request success, attaches interaction and dislike
 * handlers to the first ad, and starts its rendering. When rendering succeeds, the rendered view
 * goes into the AdView with the size from the AdConfig and the bean's show seconds. The VIEW event
 * is deduplicated through the loader's viewReported flag, which the loader shares with every
 * listener it creates.
 */
package app.advert;

import android.view.View;

import m.b.a.a.track.TrackReporter;

import cn.peldavex.easy.AppContext;
import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.bean.AdvertSpace;
import cn.dalreria.android.advert.track.AdTrackType;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Renders the first express ad from the list into the banner view.
 */
public class BannerExpressAdListener implements TTAdNative.NativeExpressAdListener {

	public final AdView adView;
    /**
     * All fields are set once by the constructor; proxy is the loader whose viewReported flag
     * gates the VIEW event.
     */
    public final AdvertLoader proxy;
	public final AdListener callback;
    public final TrackReporter tracker;
    public final AdConfig sizeProvider;
    public final AdvertSpace.AdvertBean advert;

    public BannerExpressAdListener(AdvertLoader proxy,
                             AdView adView,
                             AdListener callback,
                             TrackReporter tracker,
                             AdConfig sizeProvider,
                             AdvertSpace.AdvertBean advert) {
        this.proxy = proxy;
        this.adView = adView;
        this.callback = callback;
        this.tracker = tracker;
        this.sizeProvider = sizeProvider;
        this.advert = advert;
    }

    @Override
    public void onError(int code, String message) {
        // The view is marked as failed even when callback is null.
        adView.onAdFailed();
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty list is a failure: nothing is reported as a success.
        if (list.isEmpty()) {
            onError(AdError.AD_LIST_EMPTY.getCode(), AdError.AD_LIST_EMPTY.getMessage());
            return;
        }
        // Success is reported as soon as a non-empty list arrives, before rendering, so a later
        // render failure still leaves this event sent.
        tracker.report(AdTrackType.PROXY_REQUEST_SUCCESS);
        // Only the first ad is used; any further items in the list are never rendered.
        TTNativeExpressAd item = list.get(0);
        item.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered width and height are ignored. The size comes from the config, and
                // the display time comes from the advert's show seconds.
                adView.onAdLoaded(item,
                        view,
                        sizeProvider.getWidthPx(),
                        sizeProvider.getHeightPx(),
                        advert.getShowSecond());
                callback.onClick();
                callback.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure only marks the view; the caller's listener hears nothing of it.
                adView.onAdFailed();
            }

            @Override
            public void onAdShow(View view, int type) {
                // VIEW is reported only for the first show on this proxy. The flag is set right
                // after and is never reset here.
                if (!proxy.viewReported) {
                    tracker.report(AdTrackType.VIEW);
                    proxy.viewReported = true;
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                // Every click is reported, with no first-only check like the one VIEW has.
                tracker.report(AdTrackType.CLICK);
            }
        });
        // The dislike callback is bound to whichever activity is current when the load returns,
        // not to the banner's own context.
        item.setDislikeCallback(AppContext.instance.getCurrentActivity(),
                new TTAdDislike.DislikeInteractionCallback() {
                });
        // Rendering starts only after both the interaction listener and the dislike callback are
        // attached.
        item.render();
    }

}
