// Stand-in for a piece of the ad SDK's own engine (ads.bridge.core.AdModels), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package ads.bridge.core;

import java.util.List;

public final class AdModels {
    public static class AdData {
        public String creativeId;
        public String extra;
        public List<Item> items;
        public boolean fromCache;
        public boolean playVideo;
        public VideoInfo videoInfo;

        public boolean hasVideo() {
            return videoInfo != null;
        }
    }

    public static class Item {
        public int index;
    }

    public static class AdRequest {
        public String requestId;
    }

    public static class AdResponse {
        public String requestId;
        public List<AdData> ads;
    }

    public static class AdResult {
        public AdResponse ads;
        public AdData data;
        public byte[] bytes;
    }

    public static class VideoInfo {
        public String url;
        public String fileName;
    }
}
