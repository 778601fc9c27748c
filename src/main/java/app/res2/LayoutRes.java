/*
 * Re-exports one layout id as a static field; the private constructor blocks instantiation.
 */
package app.res2;

import cn.dalreria.android.comic.free.R;

/**
 * Layouts of the banner carousel.
 */
public final class LayoutRes {
    public static final int advert___view_pager = R.layout.advert___view_pager;

    private LayoutRes() {
    }
}
