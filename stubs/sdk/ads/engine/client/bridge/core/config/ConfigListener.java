// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.core.config.ConfigListener), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.core.config;

public final class ConfigListener {
    public final ConfigManager manager;

    public ConfigListener(ConfigManager manager) {
        this.manager = manager;
    }
}
