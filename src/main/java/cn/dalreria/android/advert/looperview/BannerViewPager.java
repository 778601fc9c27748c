/*
 * Auto-scrolling advert carousel: a ViewPager backed by LooperAdapter, with a page indicator,
 * advanced by a Runnable that a main-thread Handler posts every loopTime milliseconds. startLoop
 * schedules only when the carousel is not already looping, pageViews holds more than one page and
 * the view is visible. The looping flag stops the Runnable from being posted twice. Visibility,
 * window attach and window focus callbacks start or stop the loop. pageViews and adapter.items are
 * separate lists: the loop checks pageViews while the pager shows adapter.items. release empties
 * both and destroys the AdItem entries in disposables.
 */
package cn.dalreria.android.advert.looperview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.res2.IdRes;
import app.res2.LayoutRes;

import m.b.a.a.view.BannerTouchListener;
import m.b.a.a.view.FixedSpeedScroller;

import ads.bridge.AdItem;

public class BannerViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

  public PageIndicatorView indicator;
  public ViewPager pager;
  /**
   * Delay between automatic advances, in milliseconds; setLoopTime converts from seconds.
   */
  public int loopTime = 3000;
  public Handler handler;
  public boolean looping;
  /**
   * Last value from onVisibilityAggregated; startLoop refuses to schedule while this is false.
   */
  public boolean visible;
  public LooperAdapter adapter;

  /**
   * Raw adapter position of the selected page, which can grow far past the page count; each
   * automatic step advances from it.
   */
  public int currentPosition;

  public Runnable loopRunnable;


  public List<View> pageViews;
  /**
   * release acts only on AdItem entries, by calling destroy; any other objects are just dropped.
   */
  public List<Object> disposables;


  public BannerViewPager(Context context) {
    super(context, null, 0);
    pageViews = new ArrayList<>(3);
    disposables = new ArrayList<>(3);
    handler = new Handler();
    loopRunnable = new Runnable() {

      @Override
      public void run() {
        // Reposts itself after each advance, so one post keeps the carousel turning until stopLoop
        // removes it; with one page or none it neither moves nor reposts.
        if (pageViews.size() > 1) {
          pager.setCurrentItem(currentPosition + 1, true);
          handler.postDelayed(loopRunnable, loopTime);
        }
      }
    };
    FrameLayout.inflate(getContext(),
        LayoutRes.advert___view_pager,
        this);
    pager = findViewById(IdRes.advert__vp);
    indicator = findViewById(IdRes.advert__indicator);
    adapter = new LooperAdapter();
    pager.setAdapter(adapter);
    indicator.setViewPager(pager);
    indicator.setAutoVisibility(true);
    pager.addOnPageChangeListener(this);
    pager.setOnTouchListener(new BannerTouchListener(this));
    try {
      // Replaces ViewPager's private scroller with a FixedSpeedScroller whose duration is set to
      // 1000, so page changes animate at that pace; if reflection fails, the stack trace is
      // printed and the default scroller stays.
      Field field = ViewPager.class.getDeclaredField("mScroller");
      field.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(
          pager.getContext());
      scroller.duration = 1000;
      field.set(pager, scroller);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void setLooping(boolean looping) {
    this.looping = looping;
  }

  public void release() {
    // Stops the loop first so the Runnable cannot advance a pager whose adapter is being emptied.
    stopLoop();
    adapter.items.clear();
    adapter.notifyDataSetChanged();
    for (Object disposable : disposables) {
      if (disposable instanceof AdItem) {
        ((AdItem) disposable).destroy();
      }
    }
    disposables.clear();
    pageViews.clear();
  }

  public final void startLoop() {
    if (!looping && adapter != null && pageViews.size() > 1 && visible) {
      stopLoop();
      handler.postDelayed(loopRunnable, loopTime);
      setLooping(true);
    }
  }

  public final void stopLoop() {
    if (looping) {
      handler.removeCallbacks(loopRunnable);
      setLooping(false);
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startLoop();
  }

  @Override
  public void onDetachedFromWindow() {
    stopLoop();
    super.onDetachedFromWindow();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    this.currentPosition = position;
    // Maps the raw position onto a real page index for the indicator, e.g. position 7 with 3 pages
    // selects dot 1.
    indicator.setSelection(position % pageViews.size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onVisibilityAggregated(boolean isVisible) {
    super.onVisibilityAggregated(isVisible);
    visible = isVisible;
    if (isVisible) {
      startLoop();
    } else {
      stopLoop();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus) {
      if (getVisibility() == View.VISIBLE) {
        startLoop();
      }
    } else {
      stopLoop();
    }
  }

  public void setLoopTime(int seconds) {
    // Zero and negative values are ignored; 5 becomes 5000 ms, used from the next posted delay.
    if (seconds > 0) {
      this.loopTime = seconds * 1000;
    }
  }
}
