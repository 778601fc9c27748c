// Stand-in for a piece of the ad SDK's own engine (ads.bridge.prefs.PrefHelper), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.prefs;

public final class PrefHelper {
    public static boolean getBoolean(String file, String key, boolean def) {
        return def;
    }

    public static long getLong(String file, String key, long def) {
        return def;
    }
}
