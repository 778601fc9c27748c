/*
 * Maps an ad source key to a loader; only one source is supported.
 */
package common.util;

import app.advert.AdPlatformLoader;
import app.advert.AdvertLoader;
import cn.dalreria.android.advert.ad.ThirdPartyAdSource;

/**
 * Finds the ad platform for a bean's content key.
 */
public final class AdPlatforms {

    private AdPlatforms() {
    }

    /**
     * @return a new loader for a known platform key, or null
     */
    public static AdPlatformLoader findPlatformLoader(String key) {
        // Each call builds a new AdvertLoader. Any other key gives null, which callers must check.
        return ThirdPartyAdSource.fromSourceName(key) == ThirdPartyAdSource.TOUTIAO ? new AdvertLoader() : null;
    }
}
