// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.multiprocess.prefs.SharedPrefs), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.multiprocess.prefs;

public final class SharedPrefs {
    public static void putBoolean(String file, String key, Boolean value) {
    }

    public static void putString(String file, String key, String value) {
    }

    public static void putInt(String file, String key, int value) {
    }
}
