// Stand-in for a piece of the ad SDK's own engine (ads.bridge.core.AdLoaderImpl), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.core;

import ads.bridge.AdSlot;
import app.splash.cache.AdLoadListener;
import app.splash.cache.SplashAdLoadManager;

public class AdLoaderImpl implements AdLoader {
    public void load(AdSlot slot, AdModels.AdRequest request, int type, AdLoadListener listener) {
    }

    public void loadVideo(String creativeId, String extra, SplashAdLoadManager.LoadCallback callback) {
    }
}
