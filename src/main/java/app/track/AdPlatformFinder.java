/*
 * Looks up a loader by key through AdPlatforms and returns it as an AdvertSource; the cast
 * requires the result to be an AdvertLoader or null.
 */
package app.track;

import app.advert.AdvertLoader;
import app.advert.AdvertSource;

/**
 * Finds the ad platform for a bean's content key; the same registry as common.util.AdPlatforms.
 */
public final class AdPlatformFinder {

    private AdPlatformFinder() {
    }

    public static AdvertSource findPlatform(String key) {
        return (AdvertLoader) common.util.AdPlatforms.findPlatformLoader(key);
    }
}
