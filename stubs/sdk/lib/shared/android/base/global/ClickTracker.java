// Stand-in for a piece of the ad SDK's own engine (lib.shared.android.base.global.ClickTracker), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package lib.shared.android.base.global;

public final class ClickTracker {
    public static Object listener;
}
