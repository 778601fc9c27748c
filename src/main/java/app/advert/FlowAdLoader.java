/*
 * Loads a flow ad space into one AdView. The constructor rejects a zero size and marks the view as
 * FLOW. load then hands every bean to the platform loader matched by its content key. Show and
 * click events are relayed to the listener, and every failure becomes a THIRD_ERROR. Unlike the
 * banner loader, no failure count is kept and no tag is set on the view.
 */
package app.advert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dalreria.android.advert.ad.AdError;
import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;

import java.util.List;

import common.util.AdPlatforms;
import logging.Logger;

/**
 * 信息流广告加载逻辑
 */
public class FlowAdLoader implements AdSpaceCallback {

    public AdConfig config;
    public AdView adView;
    public FlowAdListener listener; // 广告回调

    public FlowAdLoader(AdConfig config, AdView adView, FlowAdListener listener) {
        // A zero on either side throws before the view is touched. Negative sizes pass this check.
        if (config.expectWidthDp == 0 || config.expectHeightDp == 0) {
            throw new IllegalArgumentException("ad size must not be 0");
        }
        this.config = config;
        this.adView = adView;
        this.adView.setAdvertType(AdvertType.FLOW);
        this.listener = listener;
    }

    @Override
    public void load(@Nullable AdvertSpace space) {
        // A null space, a null list and an empty list each end in a single AD_LIST_EMPTY, with no
        // platform call.
        if (space == null || space.getList() == null || space.getList().isEmpty()) {
            notifyError(AdError.AD_LIST_EMPTY);
            return;
        }
        final List<AdvertSpace.AdvertBean> list = space.getList();
        // Each failure reports at once, so one load with several failing beans calls onError
        // several times, even if another bean shows. A bean without content has no loader.
        for (AdvertSpace.AdvertBean bean : list) {
            AdPlatformLoader loader = bean.getContent() == null ? null : AdPlatforms.findPlatformLoader(bean.getContent().getKey());
            // The loader found is cast to BaseAdPlatformLoader, so any other AdPlatformLoader
            // throws ClassCastException here.
            if (loader != null) {
                ((BaseAdPlatformLoader) loader).load(adView, AdvertType.FLOW, config, bean, new FlowAdListener() {

                    // onLoaded and onRenderSuccess keep their defaults. A render success therefore
                    // reaches listener.onShow through this method, while onLoaded is not passed
                    // on.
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
                        // The platform's own code and msg are dropped. The listener always
                        // receives THIRD_ERROR's code and message.
                        notifyError(AdError.THIRD_ERROR);
                    }
                });
            } else {
                // A bean with no matching loader reports at once, and the loop goes on to the next
                // bean.
                notifyError(AdError.THIRD_ERROR);
            }
        }
    }

    public void notifyError(@NonNull AdError error) {
        // With a null listener the error is only logged.
        if (listener != null) listener.onError(error.getCode(), error.getMessage());
        Logger.log(error.getMessage());
    }
}
