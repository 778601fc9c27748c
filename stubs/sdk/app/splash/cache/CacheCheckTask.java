// Stand-in for a piece of the ad SDK's own engine (app.splash.cache.CacheCheckTask), named by the SDK code in
// ads/bridge and app/splash/cache; the SDK is not served, so only the members that code calls.
package app.splash.cache;

public class CacheCheckTask implements Runnable {
    private final SplashCache cache;

    public CacheCheckTask(SplashCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        SplashCache.CacheCallback callback = cache.callbacks.get(SplashCache.KEY_VIDEO);
        if (callback != null) callback.onCacheError();
    }
}
