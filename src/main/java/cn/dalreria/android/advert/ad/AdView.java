/*
 * Shows banner adverts as a carousel inside a FrameLayout and refreshes them on a timer. Each
 * rendered ad becomes a page of a lazily created BannerViewPager, and shownAdCount counts every ad
 * that loaded or failed against totalAdCount. A single reposting Runnable reloads the ads through
 * SessionHolder, using the AdConfig kept in the view's tag. The task runs only while the view is
 * attached, visible and in a focused window, and the visibility and focus callbacks start and stop
 * it. Setting requesting before a reload makes the first new result replace the old pages.
 */
package cn.dalreria.android.advert.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.dalreria.android.advert.looperview.BannerViewPager;
import cn.dalreria.android.comic.free.R;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.advert.AdConfig;
import app.advert.BannerAdLoader;
import app.advert.SessionHolder;

public final class AdView extends FrameLayout {
    public BannerViewPager bannerViewPager;
    public AdvertType advertType;
    /**
     * Set by the refresh task and cleared by the next onAdLoaded, so only the first result of a
     * refresh clears the old pages.
     */
    public boolean requesting = false; // 是否正在请求(轮播广告刷新)
    public boolean visible;
    /**
     * Held in milliseconds because setAutoRefreshInterval multiplies by 1000; the default 0 stops
     * scheduleRefresh from posting anything.
     */
    public int autoRefreshInterval;
    /**
     * Set by release and cleared on attach; while true, scheduleRefresh returns at once.
     */
    public boolean detached = false;
    public Runnable refreshTask = null;
    /**
     * totalAdCount comes from setTotalAdCount; shownAdCount grows in both onAdLoaded and
     * onAdFailed, so failed ads count as done.
     */
    public int totalAdCount, shownAdCount;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 释放广告位中的广告内容 */
    public final void release() {
        // Marking the view detached first means a scheduleRefresh call after release posts nothing
        // until the view is attached again.
        detached = true;
        removeCallbacks(refreshTask);
        BannerViewPager bvp = bannerViewPager;
        if (bvp != null) {
            bvp.release();
            bvp.removeAllViews();
        }
        removeAllViews();
        // Clearing the field makes the next onAdLoaded build a fresh carousel.
        bannerViewPager = null;
    }

    /**
     * A banner ad has rendered: it becomes a page of the carousel. The first result of a refresh
     * replaces the pages shown before.
     */
    public final void onAdLoaded(TTNativeExpressAd ad, View view, int widthPx, int heightPx, int showSecond) {
        // Later results of the same refresh skip this block and append to the same pages, because
        // requesting is already false.
        if (requesting) {
            requesting = false;
            shownAdCount = 0;
            if (bannerViewPager != null) bannerViewPager.release();
        }
        // The carousel takes the size of the first ad that creates it, and later ads reuse that
        // size.
        if (bannerViewPager == null) {
            bannerViewPager = new BannerViewPager(getContext());
            addView(bannerViewPager, new LayoutParams(widthPx, heightPx));
        }
        // The view goes to both pageViews and the adapter's items, and the ad goes to disposables,
        // so the three lists grow together.
        bannerViewPager.pageViews.add(view);
        bannerViewPager.disposables.add(ad);
        bannerViewPager.adapter.items.add(view);
        bannerViewPager.adapter.notifyDataSetChanged();
        // The loop time is reset for each ad, so the showSecond of the most recent ad applies to
        // the whole carousel.
        bannerViewPager.setLoopTime(showSecond);
        // Example: with totalAdCount 3, two loads and one onAdFailed bring shownAdCount to 3, and
        // allAdsShown returns true.
        shownAdCount++;
        bannerViewPager.startLoop();
    }

    /** A banner ad failed to load or render; it counts as done. */
    public final void onAdFailed() {
        shownAdCount++;
    }

    /** 是否已展示完所有广告 */
    public final boolean allAdsShown() {
        return shownAdCount >= totalAdCount;
    }

    /** 定时刷新横幅广告 */
    public final void scheduleRefresh() {
        // Example: if setAutoRefreshInterval was never given a positive value, the interval stays
        // 0 and nothing is posted.
        if (!(autoRefreshInterval > 0 && !detached && visible)) return;

        // The Runnable is built once and reused. On later calls any pending post is removed first,
        // so repeated calls never stack more than one copy.
        if (refreshTask == null) {
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    if (advertType == AdvertType.BANNER) {
                        // Only the plain tag is read; a tag that is not an AdConfig skips the
                        // load, but the task still reposts itself.
                        Object conf = getTag();
                        if (conf instanceof AdConfig) {
                            requesting = true;
                            SessionHolder sh = SessionHolder.instance;
                            AdConfig adConfig = (AdConfig) conf;
                            sh.checkConfig(adConfig);
                            sh.loadAd(adConfig, new BannerAdLoader(adConfig, AdView.this, null), null);
                        }
                    }
                    // Reposting from inside run keeps the refresh repeating every interval until
                    // removeCallbacks cancels it.
                    postDelayed(refreshTask, autoRefreshInterval);
                }
            };
        } else removeCallbacks(refreshTask);
        postDelayed(refreshTask, autoRefreshInterval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        long returnTime;
        try {
            // A missing or non-Long tag throws and falls back to 2. Because 2 is even, touches
            // then pass through.
            returnTime = (long) getTag(R.id.advert__return_time);
        } catch (Exception ignore) {
            returnTime = 2L;
        }
        // An odd value swallows the event: for example 3 returns false here, while 4 dispatches
        // normally.
        if ((returnTime & 1) == 1)
            return false;

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This only clears the flag. The refresh restarts through the visibility or focus
        // callbacks.
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Releasing first cancels the pending refresh and drops the carousel before the view
        // leaves the window.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            // Only this view's own visibility counts. Hiding stops the refresh; showing again in a
            // focused window restarts it.
            visible = visibility == VISIBLE;
            if (!visible) removeCallbacks(refreshTask);
            else if (hasWindowFocus()) scheduleRefresh();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // This reads getVisibility directly instead of the visible field kept by
            // onVisibilityChanged.
            if (getVisibility() == VISIBLE) {
                scheduleRefresh();
            }
        } else {
            // Losing focus only removes the pending task, so regaining focus while visible
            // reschedules it.
            removeCallbacks(refreshTask);
        }
    }

    public void setAdvertType(AdvertType advertType) {
        this.advertType = advertType;
    }

    /** 设置自动刷新间隔(秒) */
    public void setAutoRefreshInterval(int autoRefreshInterval) {
        // A zero or negative value is ignored and the previous interval stays; for example 30
        // becomes 30000 ms.
        if (autoRefreshInterval <= 0) return;
        this.autoRefreshInterval = autoRefreshInterval * 1000;
    }

    /** 设置广告总展示数量 */
    public void setTotalAdCount(int totalAdCount) {
        this.totalAdCount = totalAdCount;
    }
}
