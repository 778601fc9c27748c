// Stand-in for a piece of the ad SDK's own engine (ads.bridge.core.AdManager), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.core;

import ads.bridge.core.config.ConfigManager;
import ads.bridge.event.model.LoadStage;

public final class AdManager {
    private static final AdLoader adLoader = new AdLoaderImpl();
    private static final ConfigManager configManager = new ConfigManager();
    private static final EventQueue eventQueue = new EventQueue();

    public static AdLoader getAdLoader() {
        return adLoader;
    }

    public static ConfigManager getConfigManager() {
        return configManager;
    }

    public static EventQueue getEventQueue() {
        return eventQueue;
    }

    public static final class EventQueue {
        public void enqueue(LoadStage stage) {
        }
    }
}
