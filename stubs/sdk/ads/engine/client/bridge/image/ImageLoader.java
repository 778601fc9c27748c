// Stand-in for a piece of the ad SDK's own engine (ads.engine.client.bridge.image.ImageLoader), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.engine.client.bridge.image;

import android.content.Context;

import ads.engine.client.common.report.ReportHandler;

public final class ImageLoader {
    public static ReportHandler reportHandler;
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance(Context context) {
        return instance;
    }
}
