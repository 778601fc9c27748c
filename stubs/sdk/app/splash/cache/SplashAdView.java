// Stand-in for a piece of the ad SDK's own engine (app.splash.cache.SplashAdView), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.splash.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ads.bridge.SplashAd;
import ads.bridge.core.AdModels;

public class SplashAdView implements SplashAd {
    public final ContentView contentView = new ContentView();

    public SplashAdView(Context context, AdModels.AdData data) {
    }

    public SplashAdView(Context context, AdModels.AdData data, String videoPath) {
    }

    public static class ContentView {
        public void setDrawable(Drawable drawable) {
        }
    }
}
