package app.advert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;
import cn.dalreria.android.comic.free.R;

import java.util.List;

import common.util.AdPlatforms;
import logging.Logger;

/**
 * 轮播图广告加载逻辑
 */
public class BannerAdLoader implements AdSpaceCallback {

    public AdConfig config;
    public AdView adView;
    public BannerAdListener listener; // 广告回调

    /**
     * Rejects a zero width or height before touching the view. The tag set to config here is what
     * the view's refresh reloads; each matched bean's return time goes under its own tag key.
     */
    public BannerAdLoader(AdConfig config, AdView adView, BannerAdListener listener) {
        if (config.expectWidthDp == 0 || config.expectHeightDp == 0) {
            throw new IllegalArgumentException("ad size must not be 0");
        }
        this.config = config;
        this.adView = adView;
        this.adView.setTag(config);
        this.adView.setAdvertType(AdvertType.BANNER);
        this.listener = listener;
    }

    @Override
    public void load(@Nullable AdvertSpace space) {
        if (space == null || space.getList() == null || space.getList().isEmpty()) {
            notifyError(AdError.AD_LIST_EMPTY);
            return;
        }
        final List<AdvertSpace.AdvertBean> list = space.getList();
        final int count = list.size();
        // An array so the anonymous listeners can increment a shared count. The error is reported
        // once, only when every bean failed: with 3 beans, 2 failures report nothing and the third
        // reports THIRD_ERROR.
        final int[] failuresRef = new int[] { 0 }; // 全部失败，回调错误

        adView.setTotalAdCount(count);
        adView.setAutoRefreshInterval(space.getAutoFetchIntervalSecond());

        for (AdvertSpace.AdvertBean bean : list) {
                // Each loader found must be a BaseAdPlatformLoader, or the cast throws
                // ClassCastException. A bean without content has no loader.
                AdPlatformLoader loader = bean.getContent() == null ? null : AdPlatforms.findPlatformLoader(bean.getContent().getKey());
                if (loader != null) {
                    adView.setTag(R.id.advert__return_time, bean.getAdvertReturnTime());
                    ((BaseAdPlatformLoader) loader).load(adView, AdvertType.BANNER, config, bean, new BannerAdListener() {
                        @Override
                        public void onShow() {
                            if (listener != null) listener.onShow();
                        }

                        @Override
                        public void onClick() {
                            if (listener != null) listener.onClick();
                        }

                        @Override
                        public void onError(int code, @Nullable String msg) {
                            failuresRef[0]++;
                            if (failuresRef[0] == count) {
                                // 轮播广告单个广告加载失败，不回调失败，忽略错误；
                                // 但如果全部广告加载失败则回调失败。
                                notifyError(AdError.THIRD_ERROR);
                            }
                        }
                    });
                } else {
                    // A bean with no matching loader counts as a failure toward the same total.
                    if (++failuresRef[0] == count) {
                        notifyError(AdError.THIRD_ERROR);
                    }
                }
        }
    }

    public void notifyError(@NonNull AdError error) {
        // Logging happens whether or not a listener is set.
        if (listener != null) listener.onError(error.getCode(), error.getMessage());
        Logger.log(error.getMessage());
    }
}
