/*
 * Re-exports two view ids from ResIds so the ad code reads them through this one class.
 */
package app;

import app.comic.model.ResIds;

/**
 * View ids of the ad layouts.
 */
public final class AdvertIds {
    public static final int adView = ResIds.adView;
    public static final int loading = ResIds.loading;

    private AdvertIds() {
    }
}
