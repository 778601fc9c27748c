// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.core.AdManager), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.core;

import android.content.Context;

import ads.engine.client.bridge.core.config.ConfigManager;
import ads.engine.client.bridge.core.config.EventSource;

public final class AdManager {
    public static ConfigManager configManager;
    private static Context context;
    private static final EventSource eventSource = new EventSource();

    public static Context getContext() {
        return context;
    }

    public static EventSource getEventSource() {
        return eventSource;
    }
}
