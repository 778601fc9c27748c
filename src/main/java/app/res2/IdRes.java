/*
 * Re-exports two view ids from ResIds as static fields in a class that cannot be instantiated.
 */
package app.res2;

import app.comic.model.ResIds;

/**
 * View ids of the banner carousel layout.
 */
public final class IdRes {
    public static final int advert__vp = ResIds.advert__vp;
    public static final int advert__indicator = ResIds.advert__indicator;

    private IdRes() {
    }
}
