package app.advert;

import androidx.annotation.Nullable;

import cn.dalreria.android.advert.bean.AdvertSpace;

/**
 * 广告位加载的回调
 */
public interface AdSpaceCallback {

    /**
     * 加载广告
     */
    void load(@Nullable AdvertSpace space);
}
