/*
 * Holds the ad module's back-ad layout id, taken from the app's generated R class.
 */
package app;

import cn.dalreria.android.comic.free.R;

/**
 * Layouts of the ad module.
 */
public final class AdvertLayouts {
    public static final int advert__back_ad = R.layout.advert__back_ad;

    private AdvertLayouts() {
    }
}
