// Stand-in for a piece of the ad SDK's own engine (ads.bridge.util.SdkLog), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.util;

public final class SdkLog {
    public static void log(String tag, String msg) {
    }

    public static void log(String msg) {
    }
}
