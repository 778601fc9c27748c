// Stand-in for a piece of the ad SDK's own engine (ads.bridge.image.ImageLoader), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.image;

import android.content.Context;

import app.splash.cache.PreloadCallback;

public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance(Context context) {
        return instance;
    }

    public void load(String url, PreloadCallback callback) {
    }
}
