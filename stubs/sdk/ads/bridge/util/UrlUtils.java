// Stand-in for a piece of the ad SDK's own engine (ads.bridge.util.UrlUtils), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.util;

public final class UrlUtils {
    public static String getFileName(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }
}
