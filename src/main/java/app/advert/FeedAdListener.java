/*
 * Receives native express feed ad loads from TTAdNative and passes them to a FlowAdListener,
 * sending tracking reports along the way. On load it uses only the first ad: it attaches an
 * interaction listener and then calls render. A successful render adds the ad's view to the AdView
 * container before onRenderSuccess fires. Load errors and render failures both reach
 * callback.onError.
 */
package app.advert;

import android.view.View;

import m.b.a.a.track.TrackReporter;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.track.AdTrackType;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class FeedAdListener implements TTAdNative.NativeExpressAdListener {

	public final AdView container;
	public final FlowAdListener callback;
	public final TrackReporter tracker;

	public FeedAdListener(AdvertLoader proxy,
						  FlowAdListener callback,
						  TrackReporter tracker,
						  AdView adView) {
		this.callback = callback;
		this.tracker = tracker;
		this.container = adView;
	}

	@Override
	public void onError(int code, String message) {
		callback.onError(code, message);
	}

	@Override
	public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
		// onLoaded and the success report are sent even for an empty list, which then ends in
		// an error, as there is nothing to render.
		callback.onLoaded();
		tracker.report(AdTrackType.PROXY_REQUEST_SUCCESS);
		if (list.isEmpty()) {
			callback.onError(AdError.AD_LIST_EMPTY.getCode(), AdError.AD_LIST_EMPTY.getMessage());
			return;
		}

		// Any ads after the first one in the list are ignored.
		TTNativeExpressAd item = list.get(0);
		item.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// The view is attached before onRenderSuccess, so the callback sees a container
				// that already holds the ad.
				container.addView(view);
				callback.onRenderSuccess();
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {
				callback.onError(code, msg);
			}

			@Override
			public void onAdShow(View view, int type) {
				tracker.report(AdTrackType.VIEW);
			}

			@Override
			public void onAdClicked(View view, int type) {
				tracker.report(AdTrackType.CLICK);
			}
		});
		// Rendering starts only after the listener is attached, so its success or failure reaches
		// the callbacks above.
		item.render();
	}

}
