/*
 * Loads a reward video from the first bean of a space only. It checks that bean's type and
 * content, finds the platform loader by content key, and passes the caller's listener straight
 * through with no view. Failures found before the platform call reach the listener as error codes
 * and are logged.
 */
package app.advert;

import androidx.annotation.Nullable;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdvertResourceType;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;

import common.util.AdPlatforms;
import logging.Logger;

/**
 * 激励视频广告加载逻辑
 */
public class RewardAdLoader implements AdSpaceCallback {

    public AdConfig config;
    public RewardAdListener listener; // 广告回调

    /**
     * There is no size check and no view here, unlike the banner and flow loaders.
     */
    public RewardAdLoader(AdConfig config, RewardAdListener listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void load(@Nullable AdvertSpace space) {
        if (space == null || space.getList() == null || space.getList().isEmpty()) {
            notifyError(AdError.AD_LIST_EMPTY);
            return;
        }
        // Beans after index 0 are never read, even if the first one fails.
        final AdvertSpace.AdvertBean bean = space.getList().get(0);
        // The type is compared with the enum's name as a string. A null type fails the check and
        // gives AD_TYPE_ERROR.
        if (!AdvertResourceType.PROXY_ENCOURAGE_VIDEO.name().equals(bean.getType())
                || bean.getContent() == null) {
            notifyError(AdError.AD_TYPE_ERROR);
            return;
        }
        AdPlatformLoader loader = AdPlatforms.findPlatformLoader(bean.getContent().getKey());
        // The cast throws for a loader that isn't a BaseAdPlatformLoader. Because the listener is
        // passed as is, platform errors reach the caller unmapped and are not logged here.
        if (loader != null) {
            ((BaseAdPlatformLoader) loader).load(null, AdvertType.REWARD_VIDEO, config, bean, listener);
        } else {
            notifyError(AdError.THIRD_ERROR);
        }
    }

    public void notifyError(AdError error) {
        if (listener != null) listener.onError(error.getCode(), error.getMessage());
        Logger.log(error.getMessage());
    }
}
