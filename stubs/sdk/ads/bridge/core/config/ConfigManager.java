// Stand-in for a piece of the ad SDK's own engine (ads.bridge.core.config.ConfigManager), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.core.config;

public class ConfigManager {
    public int splashCacheMode;

    public SlotConfig getSlotConfig(String slotId) {
        return new SlotConfig();
    }

    public static class SlotConfig {
        public int preloadPolicy;
    }
}
