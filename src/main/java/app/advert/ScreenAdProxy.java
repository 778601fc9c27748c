/*
 * Turns an AdvertSpace into a splash-screen ad request. The constructor prepares the AdView: it
 * applies the configured placeholder background when its resource id is non-zero and marks the
 * view as a SCREEN advert. load checks the space and takes its first entry. Only a PROXY_SCREEN
 * entry with content goes on: a platform is looked up by the content key and handed the view,
 * config, item and finish callback as an AdvertLoader. Every other path ends in showError.
 */
package app.advert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger;
import app.track.AdPlatformFinder;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.ad.AdvertResourceType;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;
import cn.dalreria.android.comic.free.R;

public class ScreenAdProxy implements AdSpaceCallback {

    public AdConfig adConfig;
    public AdFinishListener callback;
    public AdView adView;

	public ScreenAdProxy(@NonNull AdConfig config, AdView adView, AdFinishListener callback) {
		this.adConfig = config;
        this.adView = adView;
		if (adConfig.splashPlaceholderResId != 0) {
			adView.setBackgroundResource(adConfig.splashPlaceholderResId);
		}
        adView.setAdvertType(AdvertType.SCREEN);
        this.callback = callback;
	}

	@Override
	public void load(@Nullable AdvertSpace space) {
		// A null space, a null list and an empty list all count as AD_LIST_EMPTY.
		if (space == null || space.getList() == null || space.getList().isEmpty()) {
			showError(AdError.AD_LIST_EMPTY);
		} else {
			// first item
			final AdvertSpace.AdvertBean item = space.getList().get(0);
			if (AdvertResourceType.PROXY_SCREEN.name().equals(item.getType()) && item.getContent() != null) {
                AdvertSource platform = AdPlatformFinder.findPlatform(item.getContent().getKey());
                if (platform != null) {
                    // The return time is stored on the view under a resource id tag before the
                    // platform loads.
                    adView.setTag(R.id.advert__return_time, item.getAdvertReturnTime());
                    ((AdvertLoader) platform).load(adView, AdvertType.SCREEN, adConfig, item, callback);
                } else {
                    showError(AdError.THIRD_ERROR);
                }
			} else {
				showError(AdError.AD_TYPE_ERROR);
			}
		}
	}

    /**
     * The callback may be null; the error message is logged either way.
     */
    public void showError(@NonNull AdError error) {
        if (callback != null) {
            callback.onError(error.getCode(), error.getMessage());
        }
        Logger.log(error.getMessage());
    }
}
