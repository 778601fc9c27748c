// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.core.SdkHelper), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.core;

public final class SdkHelper {
    public static boolean supportMultiProcess;
    public static boolean multiProcessEnabled;

    public static boolean shouldPersist() {
        return false;
    }

    public static void checkArgument(boolean ok, String message) {
        if (!ok) throw new IllegalArgumentException(message);
    }

    public static void onInitFinished() {
    }
}
