/*
 * Abstract base of the platform loaders: one load call takes the view, ad type, size config, bean
 * and listener, and the subclass decides which SDK request to make.
 */
package app.advert;

import androidx.annotation.Nullable;

import cn.dalreria.android.advert.ad.AdView;
import cn.dalreria.android.advert.ad.AdvertType;
import cn.dalreria.android.advert.bean.AdvertSpace;

/**
 * Loads one ad bean of a space from its ad platform into the view (no view for reward videos).
 */
public abstract class BaseAdPlatformLoader implements AdPlatformLoader {

    public abstract void load(@Nullable AdView adView, AdvertType type, AdConfig config,
                              AdvertSpace.AdvertBean bean, AdListener listener);
}
