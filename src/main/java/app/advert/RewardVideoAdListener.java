/*
 * Bridges the SDK's reward video callbacks to a RewardAdListener and adds tracking reports. Once
 * an ad loads, it reports success, calls onShow, wires up an interaction listener and shows the
 * video in the current activity from AppContext. Playback errors go through the AdvertLoader proxy
 * as THIRD_ERROR, while load errors go straight to the callback with the SDK's code and message.
 */
package app.advert;

import m.b.a.a.track.TrackReporter;

import cn.peldavex.easy.AppContext;
import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.track.AdTrackType;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {

	public final AdvertLoader proxy;
	public final RewardAdListener callback;
	public final TrackReporter tracker;

	public RewardVideoAdListener(AdvertLoader proxy, RewardAdListener callback, TrackReporter tracker) {
		this.proxy = proxy;
		this.callback = callback;
		this.tracker = tracker;
	}

	@Override
	public void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
		tracker.report(AdTrackType.PROXY_REQUEST_SUCCESS);
		// onShow is signalled before showRewardVideoAd is called below.
		callback.onShow();
		ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
			@Override
			public void onAdVideoBarClick() {
				tracker.report(AdTrackType.CLICK);
			}

            @Override
            public void onVideoError() {
                proxy.onError(callback, AdError.THIRD_ERROR);
            }

			@Override
			public void onAdShow() {
				tracker.report(AdTrackType.VIEW);
			}

			@Override
			public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
				// An unverified reward is dropped. The amount and name are never passed on; only
				// the fact of a verified reward reaches onReward.
				if (rewardVerify) {
					callback.onReward();
				}
			}

			@Override
			public void onAdClose() {
				callback.onVideoClose();
			}
        });
		ad.showRewardVideoAd(AppContext.instance.getCurrentActivity());
	}

	@Override
	public void onRewardVideoCached() {
		callback.onVideoReady();
	}

}
