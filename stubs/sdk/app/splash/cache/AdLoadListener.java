// Stand-in for a piece of the ad SDK's own engine (app.splash.cache.AdLoadListener), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.splash.cache;

import ads.bridge.event.model.AdEvent;

public class AdLoadListener {
    public AdLoadListener(SplashAdLoadManager manager, boolean preload, AdEvent event, boolean enablePreload) {
    }
}
