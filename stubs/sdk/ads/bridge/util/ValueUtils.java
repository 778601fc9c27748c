// Stand-in for a piece of the ad SDK's own engine (ads.bridge.util.ValueUtils), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.util;

import java.util.HashMap;
import java.util.Map;

import ads.bridge.core.AdModels;

public final class ValueUtils {
    public static int parseAdId(String extra) {
        return 0;
    }

    public static Map<String, Object> buildLoadParams(boolean success, AdModels.AdData ad, long duration,
                                                      long errorCode, String errorMsg) {
        return new HashMap<>();
    }
}
