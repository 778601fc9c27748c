// Stand-in for a piece of the ad SDK's own engine (app.splash.cache.PreloadCallback), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.splash.cache;

import java.io.File;

import ads.bridge.core.AdModels;

public class PreloadCallback {
    public PreloadCallback(SplashAdLoadManager manager, File file, String fileName,
                           AdModels.AdResponse response, AdModels.AdData ad) {
    }
}
