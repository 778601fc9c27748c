/*
 * Coordinates loading of one splash ad and delivers a single result to a listener. A message 1 on
 * the handler starts the flow: loadFromCache checks the cache mode, the cache flags and the expiry
 * window, then tries a cached video, falls back to a cached image, and ends with a network request
 * through requestAd. notifyListener delivers each outcome, including the timeout raised by message
 * 2, and uses the handled flag and the listener field so the listener hears one result. After a
 * cache hit, loadAdIfEnabled starts a preload; the static preloadVideo downloads a video when the
 * network policy allows. adSlot, adRequest, loadStat and listener are shared by all paths, and the
 * first three are dereferenced without checks, so they must be set before message 1 arrives.
 */
package app.splash.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.dalreria.android.advert.ad.AdError;

import app.advert.VideoAdListener;

import ads.bridge.AdLoadCallbacks;
import ads.bridge.AdSlot;
import ads.bridge.SplashAd;
import ads.bridge.core.AdLoader;
import ads.bridge.core.AdLoaderImpl;
import ads.bridge.core.AdManager;
import ads.bridge.core.AdModels.AdData;
import ads.bridge.core.AdModels.AdRequest;
import ads.bridge.core.AdModels.AdResponse;
import ads.bridge.core.AdModels.AdResult;
import ads.bridge.core.AdModels.VideoInfo;
import ads.bridge.core.AdUtils;
import ads.bridge.core.config.ConfigManager;
import ads.bridge.event.EventReporter;
import ads.bridge.event.model.AdEvent;
import ads.bridge.event.model.LoadStage;
import ads.bridge.image.ImageLoader;
import ads.bridge.prefs.PrefHelper;
import ads.bridge.util.LoopHandler;
import ads.bridge.util.SdkLog;
import ads.bridge.util.UrlUtils;
import ads.bridge.util.ValueUtils;
import ads.error.LoadError;
import app.tracking.EventTracker;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏广告控制类，主要控制加载策略，加载广告完成后，通过
 * {@link AdLoadCallbacks.InteractionCallback} 返回广告错误信息
 */
public class SplashAdLoadManager implements LoopHandler.HandlerCallback {

    /**
     * Only application contexts are stored here, because the constructor converts the context it
     * is given.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile SplashAdLoadManager instance;
    /**
     * Read by requestAd and by every event built here; it must be set before any load starts.
     */
    public AdSlot adSlot;
    public AdRequest adRequest;
    public long startTime;
    public long lastLoadTime;
    /**
     * Progress record shared by all paths: stage goes to 2 after the expiry check, 3 or 4 after
     * the image read, 5 to 7 during the image and video checks, and 8 when a network request
     * starts.
     */
    public LoadStage loadStat;
    /**
     * Cleared after any delivery; loadFromCache does nothing while it is null, and notifyListener
     * casts it to VideoAdListener.
     */
    public AdLoadCallbacks.InteractionCallback listener = null;
    /**
     * Set by notifyListener on the first delivery. The cache callbacks read it so that an expired
     * or already answered load falls through to requestAd instead of delivering twice.
     */
    public final AtomicBoolean handled = new AtomicBoolean(false);
    /** Set by the first message 1; handled marks only the delivery of the result. */
    public final AtomicBoolean loadStarted = new AtomicBoolean(false);
    /**
     * Maps each ad to its SystemClock.elapsedRealtime() at the start of its video preload.
     * reportVideoCacheResult removes the entry to compute the load time. The synchronized wrapper
     * serializes each map call.
     */
    public Map<AdData, Long> loadStartTimes = Collections.synchronizedMap(new HashMap<>());
    public final AdLoader adLoader = AdManager.getAdLoader();
    public Context context;
    /**
     * Bound to the looper of the thread that builds the instance, so handleMessage runs on that
     * thread.
     */
    public final LoopHandler handler;

    /**
     * A null context leaves the context field null. Otherwise only the application context is
     * kept, so the static instance holds no shorter-lived context.
     */
    public SplashAdLoadManager(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        handler = new LoopHandler(Looper.myLooper(), this);
    }

    /**
     * Double-checked locking that relies on the volatile field. The context argument matters only
     * on the call that creates the instance; later calls ignore it.
     */
    public static SplashAdLoadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SplashAdLoadManager.class) {
                if (instance == null) {
                    instance = new SplashAdLoadManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Passes load type 4 to the loader for a preload and 3 otherwise. slot goes to the loader, but
     * the event takes its slot id from the adSlot field. Only a non-preload request moves loadStat
     * to stage 8, so background preloads leave the progress record of the current load untouched.
     */
    public final void requestAd(AdSlot slot, boolean enablePreload, boolean isPreload) {
        int type = isPreload ? 4 : 3;
        startTime = System.currentTimeMillis();
        AdEvent event = new AdEvent<Void>();
        event.type = 3;
        event.slotId = adSlot.slotId;
        event.requestId = adRequest.requestId;

        if (!isPreload) {
            loadStat.stage = 8;
            loadStat.step(8);
        }
        ((AdLoaderImpl) adLoader).load(slot, adRequest, type, new AdLoadListener(this, isPreload, event, enablePreload));
    }

    @Override
    public void handleMessage(Message msg) {
        // Message 1 acts once: the first delivery marks the load as started and tries the cache,
        // and any later delivery only starts a preload. Clearing all pending messages afterwards
        // also drops a queued timeout (message 2).
        if (msg.what == 1) {
            if (!loadStarted.get()) {
                loadStarted.set(true);
                loadFromCache();
                SdkLog.log("SplashAdLoadManager", "尝试从缓存中取");
            } else {
                loadAdIfEnabled();
                SdkLog.log("SplashAdLoadManager", "开始预加载");
            }

            handler.removeCallbacksAndMessages(null);
        }

        // The timeout clears all queued messages first, so a still-pending message 1 cannot start
        // the cache path after the listener has been told of the timeout.
        if (msg.what == 2) {
            handler.removeCallbacksAndMessages(null);
            notifyListener(new LoadResult(3));
        }
    }

    public final void reportSplashShow(AdData ad, int showType) {
        // 转换为上报用的网络状态值
        int netType = 0;
        // Maps the helper's network type to the reported value: 2 and 3 pass through, 4 becomes 1,
        // 5 becomes 4, and any other value stays 0.
        switch (AdUtils.getNetworkType(context)) {
            case 2:
                netType = 2;
                break;
            case 3:
                netType = 3;
                break;
            case 4:
                netType = 1;
                break;
            case 5:
                netType = 4;
                break;
        }

        Map<String, Object> extraMap = new HashMap<>();
        extraMap.put("splash_show_type", showType);
        extraMap.put("network_status", netType);
        Context ctx = context;
        if (extraMap.size() > 0) {
            // The extras are nested as a JSON string, not an object, e.g.
            // {"ad_extra_data":"{\"splash_show_type\":1,\"network_status\":1}"}. If serialization
            // throws, the event is still tracked with whatever the object holds.
            JSONObject json = new JSONObject();
            try {
                JSONObject extraJson = new JSONObject();
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    extraJson.put(entry.getKey(), entry.getValue());
                }
                json.put("ad_extra_data", extraJson.toString());
            } catch (Exception e) {
                // ignore;
            }
            EventTracker.trackJsonEvent(ctx, ad, "splash_ad", "network_type", json);
        } else {
            EventTracker.trackSimpleEvent(ctx, ad, "splash_ad", "network_type");
        }
    }

    /**
     * Reads the cached image on the cache executor and resolves it in the callback. A decodable
     * image with a creative that passes the check is delivered as a static splash view. Every
     * other outcome ends in a network request through requestAd.
     */
    public final void loadCachedImage(final SplashCache cache) {
        SplashCache.CacheCallback imageCallback = new SplashCache.CacheCallback() {
            @Override
            public void onCacheLoaded(@NonNull final AdResult result) {
                // The cached response's request id, when present, replaces the one in the progress
                // record.
                if (result.ads != null && !TextUtils.isEmpty(result.ads.requestId)) {
                    loadStat.requestId = result.ads.requestId;
                }

                loadStat.stage = 3;
                loadStat.step(3);
                if (result.data != null) {
                    loadStat.creativeId = result.data.creativeId;
                    loadStat.extra = result.data.extra;
                }
                // Any missing piece sends the load to the network: no ad data, hasVideo() false,
                // or no image bytes.
                if (result.data == null
                        || !result.data.hasVideo()
                        || result.bytes == null
                        || result.bytes.length == 0) {
                    SdkLog.log("SplashAdLoadManager", "缓存广告素材解析出错");
                    requestAd(adSlot, false, false);
                    return;
                }

                final int slotId = result.data.items.get(0).index;
                loadStat.stage = 5;
                loadStat.step(5);

                // The image is decoded before the creative check, but it is attached to the view
                // only if the check passes.
                final Drawable drawable = AdUtils.toDrawable(result.bytes);
                // Marks the ad as served from cache and as not playing video, unlike the video
                // path, which sets playVideo to true.
                result.data.fromCache = true;
                result.data.playVideo = false;

                final SplashAdView splashView = new SplashAdView(context, result.data);
                loadStat.stage = 6;
                loadStat.step(6);
                ((AdLoaderImpl) AdManager.getAdLoader()).loadVideo(result.data.creativeId, result.data.extra, new LoadCallback() {
                    @Override
                    public void onLoaded(boolean validAd, long loadTime, long creativeCheckDuration) {
                        reportCreativeCheck(SplashAdLoadManager.this, validAd, loadTime, creativeCheckDuration);
                        loadStat.stage = 7;
                        loadStat.step(7);
                        // Delivery needs both a valid creative and no earlier result. Otherwise a
                        // network request starts, even when a result has already gone out.
                        if (validAd && !handled.get()) {
                            String reqId = adRequest.requestId;
                            String adId = result.data.creativeId;
                            String extra = result.data.extra;
                            // The req_id inside the ad's extra JSON overrides the request's own
                            // id. If the JSON does not parse or lacks that key, getString throws
                            // and the original id stays.
                            if (!TextUtils.isEmpty(extra)) {
                                try {
                                    reqId = new JSONObject(result.data.extra).getString("req_id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            AdEvent event = new AdEvent<Void>();
                            event.creativeId = adId;
                            event.type = 4;
                            event.slotId = adSlot.slotId;
                            event.requestId = reqId;
                            event.extra = extra;
                            EventReporter.getInstance().send(event);
                            splashView.contentView.setDrawable(drawable);
                            // Success is delivered first, and only then is a preload started for
                            // later launches.
                            notifyListener(new LoadResult(1, 0, null, splashView));
                            loadAdIfEnabled();
                            SdkLog.log("SplashAdLoadManager", "缓存广告获取成功");
                        } else {
                            SdkLog.log("SplashAdLoadManager", "缓存广告不在投放期或本次调用已回调出去");
                            requestAd(adSlot, false, false);
                        }
                    }
                });
            }

            @Override
            public void onCacheError() {
                SdkLog.log("SplashAdLoadManager", "缓存广告对象解析出错");
                loadStat.stage = 4;
                loadStat.step(4);
                requestAd(adSlot, false, false);
            }
        };

        // In the new storage mode the directory is relative; in the old mode it has a leading
        // slash.
        String imgDir = AdUtils.useNewStorage() ? "splash_ad_cache/" : "/splash_ad_cache/";
        File imageFile = cache.getCacheFile(cache.getContext(), imgDir, "tt_splash_image_cache");
        // Only an existing, non-empty regular file is read. Otherwise the error callback runs at
        // once on the calling thread.
        if (imageFile != null && imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
            cache.callbacks.put(SplashCache.KEY_IMAGE, imageCallback);
            ScheduledExecutorService executor = cache.executor;
            SplashCache.CacheReadTask readTask = cache.readTask;
            // 复用已有的读取任务
            if (readTask == null) {
                cache.readTask = cache.new CacheReadTask(imageFile);
            } else {
                readTask.file = imageFile;
            }
            // The callback is put into the map before the task is queued, so it is in place when
            // the task runs.
            executor.execute(cache.readTask);
        } else {
            imageCallback.onCacheError();
        }
    }

    /**
     * Result passed to notifyListener. Type 1 carries the ad, type 2 an error code and message,
     * type 3 is the timeout, and any other type becomes error -2.
     */
    public class LoadResult {
        public int type;
        public int errorCode;
        public String errorMessage;
        public SplashAd ad;

        public LoadResult(int type) {
            this.type = type;
        }

        public LoadResult(int type, int errorCode, String errorMessage, SplashAd ad) {
            this.type = type;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.ad = ad;
        }
    }

    /**
     * Synchronized, so concurrent deliveries are serialized. With no listener, only a timeout is
     * recorded. The first result goes to the listener, cancels the pending timeout and drops the
     * listener. Any later result only drops the listener and, if it is a timeout, records it.
     */
    public final void notifyListener(LoadResult result) {
        synchronized (this) {
            if (null == result) {
                SdkLog.log("splashAdListener is null, then return");
                return;
            }

            if (null == this.listener) {
                SdkLog.log("splashAdListener is null, then return");
                if (result.type == 3) {
                    reportLoadTimeout();
                }

                return;
            }

            // The check and the set sit inside the lock, so exactly one caller passes this branch
            // until the flag is reset.
            if (!handled.get()) {
                handled.set(true);
                switch (result.type) {
                    case 1:
                        ((VideoAdListener) listener).onAdLoaded(result.ad);
                        break;
                    case 2:
                        ((VideoAdListener) listener).onError(result.errorCode, result.errorMessage);
                        break;
                    case 3:
                        reportLoadTimeout();
                        VideoAdListener videoListener = (VideoAdListener) listener;
                        videoListener.proxy.dispatchError(videoListener.callback, AdError.UNKNOWN);
                        break;
                    default:
                        String message = AdUtils.getErrorMessage(-2);
                        ((VideoAdListener) listener).onError(-2, message);

                }

                if (handler != null) {
                    // Removing message 2 keeps the timeout from producing a second result after a
                    // real one.
                    handler.removeMessages(2);
                }

                this.listener = null;
            } else {
                this.listener = null;
                if (result.type == 3) {
                    reportLoadTimeout();
                }
            }

        }
    }

    /**
     * The progress record is first removed from the reporter. It is then re-queued as a
     * load_timeout event with a timestamp in seconds, unless the reporter says it was already
     * sent.
     */
    public final void reportLoadTimeout() {
        EventReporter.getInstance().remove(loadStat);
        if (loadStat != null && !EventReporter.getInstance().isSent(loadStat)) {
            loadStat.eventName = "load_timeout";
            loadStat.timestamp = System.currentTimeMillis() / 1000;
            AdManager.getEventQueue().enqueue(loadStat);
        }
    }

    /**
     * Load time comes from the start recorded in loadStartTimes, e.g. start 10000 and now 10350
     * gives 350 ms. If no start was recorded, it is 0. Removing the entry means a second report
     * for the same ad gets 0. Video results use the shared parameter builder with show type 1;
     * image results build their own map with show type 2 and report "unknown" when there is no
     * error message.
     */
    public final void reportVideoCacheResult(boolean isVideo, boolean isSuccess, AdData ad, long errorCode, LoadError error) {
        Long startTime = loadStartTimes.remove(ad);
        long duration;
        if (null == startTime) {
            duration = 0;
        } else {
            duration = SystemClock.elapsedRealtime() - startTime;
        }
        String name = isVideo
                ? (isSuccess ? "load_video_success" : "load_video_error")
                : (isSuccess ? "download_video_image_success" : "download_video_image_fail");

        String errorMsg = null;
        if (!isSuccess && error != null && error.cause != null) {
            errorMsg = error.cause.getMessage();
        }

        if (isVideo) {
            Map<String, Object> map = ValueUtils.buildLoadParams(isSuccess, ad, duration, errorCode, errorMsg);
            map.put("splash_show_type", 1);
            EventTracker.trackEvent(context, ad, "splash_ad", name, map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("creative_id", ad.creativeId);
            map.put("load_time", duration);
            if (!isSuccess) {
                map.put("error_code", errorCode);
                map.put("error_message", TextUtils.isEmpty(errorMsg) ? "unknown" : errorMsg);
            }
            map.put("splash_show_type", 2);
            EventTracker.trackEvent(context, ad, "splash_ad", name, map);
        }
    }

    /**
     * Preloads only in cache mode 1, so that a later launch can be served from cache.
     */
    public void loadAdIfEnabled() {
        if (AdManager.getConfigManager().splashCacheMode != 1) {
            return;
        }

        requestAd(adSlot, true, true);
    }

    /**
     * Without a listener there is nobody to answer, so nothing loads. Outside cache mode 1, the
     * network is used directly.
     */
    public final void loadFromCache() {
        if (listener == null) {
            return;
        }

        final SplashCache cache = SplashCache.getInstance(context);
        if (AdManager.getConfigManager().splashCacheMode != 1) {
            requestAd(adSlot, false, false);
            return;
        }

        boolean hasSplashAd;
        // The "has cache" flag comes from PrefHelper or from the tt_splash SharedPreferences,
        // depending on the storage mode.
        if (AdUtils.useNewStorage()) {
            hasSplashAd = PrefHelper.getBoolean("tt_splash", "has_ad_cache", false);
        } else {
            hasSplashAd = cache.getContext().getSharedPreferences("tt_splash", Context.MODE_PRIVATE).getBoolean("has_ad_cache", false);
        }
        // The cache path continues if either the cache reports content or the stored flag is true.
        if (!cache.hasCache() && !hasSplashAd) {
            SdkLog.log("SplashAdLoadManager", "缓存中没有开屏广告");
            requestAd(adSlot, false, false);
            return;
        }
        SplashCache cache1 = SplashCache.getInstance(context);
        boolean expire;
        long update;
        long current;
        // The cache is valid only while update <= now < expiration, in epoch seconds. For update
        // 1000, expiration 4600 and now 5000 it is expired. When nothing is stored, both keys are
        // 0, so it is always expired.
        if (AdUtils.useNewStorage()) {
            long expiration = PrefHelper.getLong("tt_splash", "expiration", 0L);
            update = PrefHelper.getLong("tt_splash", "update", 0L);
            current = System.currentTimeMillis() / 1000;
            expire = (current < update || current >= expiration);
        } else {
            SharedPreferences pref = cache1.getContext().getSharedPreferences("tt_splash", Context.MODE_PRIVATE);
            long expiration = pref.getLong("expiration", 0);
            update = pref.getLong("update", 0);
            current = System.currentTimeMillis() / 1000;
            expire = (current < update || current >= expiration);
        }
        if (expire) {
            // The age is sent in whole hours since the update, e.g. 7300 s gives 2. If the clock
            // is behind the update time, the age is negative.
            long diff = current - update;
            try {
                JSONObject logEvent = new JSONObject();
                logEvent.putOpt("available_type", 0);
                logEvent.putOpt("creative_timeout_duration", diff / 3600);

                AdEvent event = new AdEvent<Void>();
                event.type = 3;
                event.slotId = adSlot.slotId;
                event.payload = logEvent.toString();
                EventReporter.getInstance().report(event);
            } catch (Throwable ex) {
                // ignore;
            }
        }

        if (expire) {
            cache.clear();
            SdkLog.log("SplashAdLoadManager", "缓存过期");
            requestAd(adSlot, false, false);
            return;
        }

        // Reached only with a cache that has not expired.
        loadStat.stage = 2;
        loadStat.step(2);

        if (cache.hasCache()) {
            // 先取视频缓存，取不到时再取图片缓存
            SplashCache.CacheCallback videoCallback = new SplashCache.CacheCallback() {
                @Override
                public void onCacheLoaded(@NonNull final AdResult result) {
                    final AdData adData = result.data;

                    // Without a video URL, the cached image is tried instead.
                    if (adData == null || adData.videoInfo == null || adData.videoInfo.url == null) {
                        loadCachedImage(cache);
                        return;
                    }

                    VideoInfo videoInfo = adData.videoInfo;
                    String videoUrl = videoInfo.url;
                    String videoPath = null;
                    if (!TextUtils.isEmpty(videoUrl)) {
                        String fileName = videoInfo.fileName;
                        // The video's directory comes from the slot id parsed out of the ad's
                        // extra. The file name is the stored one or, if that is empty, the one
                        // taken from the URL.
                        String slotId = String.valueOf(ValueUtils.parseAdId(adData.extra));
                        String name = TextUtils.isEmpty(fileName) ? UrlUtils.getFileName(videoUrl) : fileName;
                        String videoDir = cache.getSlotDir(slotId, AdUtils.useNewStorage());
                        File videoFile = cache.getCacheFile(cache.appContext, videoDir, name);
                        // A video file only has to exist as a regular file; unlike the image path,
                        // its length is not checked.
                        if (videoFile != null && videoFile.exists() && videoFile.isFile()) {
                            videoPath = videoFile.getAbsolutePath();
                        }
                    }
                    if (videoPath == null) {
                        loadCachedImage(cache);
                        return;
                    }

                    final String finalVideoPath = videoPath;

                    ((AdLoaderImpl) AdManager.getAdLoader()).loadVideo(result.data.creativeId, result.data.extra, new LoadCallback() {
                        @Override
                        public void onLoaded(boolean validAd, long loadTime, long creativeCheckDuration) {
                            reportCreativeCheck(SplashAdLoadManager.this, validAd, loadTime, creativeCheckDuration);
                            loadStat.stage = 7;
                            loadStat.step(7);

                            if (validAd && !handled.get()) {
                                String reqId = adRequest.requestId;
                                String adId = result.data.creativeId;
                                String extra = result.data.extra;
                                if (!TextUtils.isEmpty(extra)) {
                                    try {
                                        JSONObject extraJson = new JSONObject(result.data.extra);
                                        reqId = extraJson.getString("req_id");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                AdEvent event = new AdEvent<Void>();
                                event.creativeId = adId;
                                event.type = 4;
                                event.slotId = adSlot.slotId;
                                event.requestId = reqId;
                                event.extra = extra;
                                EventReporter.getInstance().send(event);
                                // Unlike the image path, the view gets the video file path and
                                // playVideo is true.
                                AdData cachedAd = result.data;
                                cachedAd.playVideo = true;

                                final SplashAdView splashView = new SplashAdView(context, cachedAd, finalVideoPath);

                                notifyListener(new LoadResult(1, 0, null, splashView));

                                loadAdIfEnabled();
                                SdkLog.log("SplashAdLoadManager", "开屏视频缓存广告获取成功");
                            } else {
                                SdkLog.log("SplashAdLoadManager", "开屏视频缓存广告不在投放期或本次调用已回调出去");
                                requestAd(adSlot, false, false);
                            }
                            // The cache is cleared after both outcomes of the check, once the
                            // cached video has been tried.
                            cache.clear();

                        }
                    });
                }

                @Override
                public void onCacheError() {
                    loadCachedImage(cache);
                }
            };

            // The video callback is registered before the check task is queued. A cache error in
            // that task leads to the image attempt.
            cache.callbacks.put(SplashCache.KEY_VIDEO, videoCallback);
            cache.executor.execute(new CacheCheckTask(cache));
        } else {
            loadCachedImage(cache);
        }
    }

    /**
     * Callers treat the first flag as whether the cached creative is still valid to show.
     */
    public interface LoadCallback {
        void onLoaded(boolean inTime, long loadTime, long creativeCheckDuration);
    }

    /**
     * Downloads the first ad's video for later cached playback; timings and reports are keyed by
     * the ad argument. The start time is recorded before the URL check, so a missing URL is still
     * reported as a video error, with a duration.
     */
    public static void preloadVideo(SplashAdLoadManager manager, AdResponse ads, AdData ad) {
        if (ads == null) {
            return;
        }
        List<AdData> adList = ads.ads;
        if (adList == null || adList.isEmpty() || ad == null) {
            return;
        }

        // The slot id and video info come from the first ad in the response, not from the ad
        // argument.
        int adId = ValueUtils.parseAdId(ads.ads.get(0).extra);
        VideoInfo videoInfo = ads.ads.get(0).videoInfo;
        if (videoInfo == null) {
            return;
        }

        manager.loadStartTimes.put(ad, SystemClock.elapsedRealtime());
        String url = videoInfo.url;
        if (url == null) {
            manager.reportVideoCacheResult(true, false, ad, -1L, null);
            return;
        }

        // The show event with type 1 is recorded before the download starts.
        manager.reportSplashShow(ad, 1);

        String fileName = videoInfo.fileName;
        if (TextUtils.isEmpty(fileName)) {
            fileName = UrlUtils.getFileName(url);
        }

        String newVideoDir = SplashCache.getInstance(manager.context).getSlotDir(String.valueOf(adId), AdUtils.useNewStorage());

        File newVideoFile = AdUtils.getVideoFile(manager.context, AdUtils.useNewStorage(), newVideoDir, fileName);

        ConfigManager configManager = AdManager.getConfigManager();
        String slotId = String.valueOf(adId);
        // 按配置在非wifi环境下不下载视频
        boolean onlyWifiDownload = slotId == null || configManager.getSlotConfig(slotId).preloadPolicy == 0;
        if (onlyWifiDownload && !(AdUtils.isWifi(manager.context))) {
            // On a restricted non-Wi-Fi network, an existing file is kept and the cache trimmed.
            // The recorded start is dropped without a result report.
            if (fileName != null && newVideoFile.exists()) {
                SdkLog.log("preLoadVideo", "非wifi环境，已缓存相同url的视频文件也是可以播放的");
                SplashCache.getInstance(manager.context).trimCache();
            }

            manager.loadStartTimes.remove(ad);
            return;
        }

        // Downloads through ImageLoader. PreloadCallback receives the target file and name so it
        // can store and report the video.
        ImageLoader.getInstance(manager.context).load(url, new PreloadCallback(manager, newVideoFile, fileName, ads, ad));
    }

    /**
     * Logs whether the cached creative passed its check: available_type is 2 for valid and 1 for
     * invalid, and the expiry path logs 0. loadTime is narrowed to int for the stage field. Any
     * exception while building or sending the event is swallowed.
     */
    public static void reportCreativeCheck(SplashAdLoadManager manager, boolean validAd, long loadTime, long checkDuration) {
        int type = validAd ? 2 : 1;
        try {
            JSONObject logEvent = new JSONObject();
            logEvent.putOpt("available_type", type);
            logEvent.putOpt("creative_check_duration", checkDuration);

            AdEvent event = new AdEvent<Void>();
            event.type = 3;
            event.slotId = manager.adSlot.slotId;
            event.stage = Long.valueOf(loadTime).intValue();
            event.payload = logEvent.toString();
            EventReporter.getInstance().report(event);
        } catch (Throwable ex) {
            // ignore;
        }
    }
}
