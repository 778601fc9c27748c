// Stand-in for a piece of the ad SDK's own engine (app.splash.cache.SplashCache), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.splash.cache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import ads.bridge.core.AdModels;

public class SplashCache {
    public static final String KEY_IMAGE = "image";
    public static final String KEY_VIDEO = "video";
    private static SplashCache instance;

    public final Context appContext;
    public final Map<String, CacheCallback> callbacks = new HashMap<>();
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public CacheReadTask readTask;

    private SplashCache(Context context) {
        appContext = context;
    }

    public static synchronized SplashCache getInstance(Context context) {
        if (instance == null) instance = new SplashCache(context);
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public File getCacheFile(Context context, String dir, String name) {
        return null;
    }

    public boolean hasCache() {
        return false;
    }

    public void clear() {
    }

    public String getSlotDir(String slotId, boolean newStorage) {
        return slotId;
    }

    public void trimCache() {
    }

    public interface CacheCallback {
        void onCacheLoaded(AdModels.AdResult result);

        void onCacheError();
    }

    public class CacheReadTask implements Runnable {
        public File file;

        public CacheReadTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            CacheCallback callback = callbacks.get(KEY_IMAGE);
            if (callback != null) callback.onCacheError();
        }
    }
}
