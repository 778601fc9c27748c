// Stand-in for a piece of the ad SDK's own engine (app.tracking.EventTracker), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.tracking;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import ads.bridge.core.AdModels;

public final class EventTracker {
    public static void trackJsonEvent(Context context, AdModels.AdData ad, String tag, String label, JSONObject json) {
    }

    public static void trackSimpleEvent(Context context, AdModels.AdData ad, String tag, String label) {
    }

    public static void trackEvent(Context context, AdModels.AdData ad, String tag, String label, Map<String, Object> map) {
    }
}
