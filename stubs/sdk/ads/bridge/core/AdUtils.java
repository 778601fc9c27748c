// Stand-in for a piece of the ad SDK's own engine (ads.bridge.core.AdUtils), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class AdUtils {
    public static int getNetworkType(Context context) {
        return 0;
    }

    public static Drawable toDrawable(byte[] bytes) {
        return null;
    }

    public static boolean useNewStorage() {
        return false;
    }

    public static String getErrorMessage(int code) {
        return String.valueOf(code);
    }

    public static File getVideoFile(Context context, boolean newStorage, String dir, String name) {
        return new File(dir, name);
    }

    public static boolean isWifi(Context context) {
        return false;
    }
}
