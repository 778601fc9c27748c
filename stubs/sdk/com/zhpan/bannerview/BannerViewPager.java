// Stand-in for com.zhpan.bannerview.BannerViewPager (BannerViewPager library, not served by Maven
// Central): a ViewPager2 of banner pages that turns the pages by itself while looping, with a row
// of sliders at the bottom marking the page shown.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.constants.IndicatorGravity;
import com.zhpan.indicator.enums.IndicatorStyle;

import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {

    /**
     * Fixed 3000 ms; the library lets setInterval change it.
     */
    private static final long INTERVAL = 3000;

    private final ViewPager2 viewPager;
    private final Indicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T, VH> adapter;
    private boolean canLoop = true;
    private boolean looping;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // Going from the last page back to page 0 scrolls back over all the pages, where
                // the library's looping banner moves on forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.current = position;
                indicator.invalidate();
            }
        });
    }

    public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (gravity == IndicatorGravity.START ? Gravity.START
                : gravity == IndicatorGravity.END ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        indicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int style) {
        indicator.style = style;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    /** Widths of the other pages' sliders and of the current page's slider. */
    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.sliderWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorHeight(int height) {
        indicator.sliderHeight = height;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    /** Whether the pages turn by themselves. */
    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        // Here canLoop only switches the automatic turning; in the library it makes paging
        // circular, and setAutoPlay turns the pages by themselves.
        this.canLoop = canLoop;
        if (!canLoop) {
            stopLoop();
        }
        return this;
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Shows the pages of [data] from the first one, and starts turning them when looping. */
    public void create(List<T> data) {
        if (adapter == null) {
            throw new IllegalStateException("setAdapter first");
        }
        adapter.setData(data);
        if (viewPager.getAdapter() != adapter) {
            viewPager.setAdapter(adapter);
        }
        viewPager.setCurrentItem(0, false);
        indicator.count = adapter.getItemCount();
        indicator.current = 0;
        indicator.requestLayout();
        indicator.invalidate();
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (canLoop && adapter != null && adapter.getItemCount() > 1) {
            looping = true;
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    public void stopLoop() {
        if (looping) {
            handler.removeCallbacks(turnPage);
            looping = false;
        }
    }

    /**
     * There is no restart in onAttachedToWindow and no pause on touch, both of which the library
     * has: once detached, turning stays stopped until startLoop or create runs again.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** The row of sliders: one per page, the current one in the checked colour. */
    private static final class Indicator extends View {
        int count;
        int current;
        int style = IndicatorStyle.CIRCLE;
        int gap = 8;
        int sliderWidth = 8;
        int checkedWidth = 8;
        int sliderHeight = 8;
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        Indicator(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = count <= 0 ? 0 : (count - 1) * (sliderWidth + gap) + checkedWidth;
            int height = style == IndicatorStyle.DASH ? sliderHeight : sliderWidth;
            setMeasuredDimension(width, count <= 1 ? 0 : height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (count <= 1) {
                return;
            }
            float height = getMeasuredHeight();
            float left = 0;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? checkedColor : normalColor);
                int width = i == current ? checkedWidth : sliderWidth;
                rect.set(left, 0, left + width, height);
                left += width + gap;
                float radius = style == IndicatorStyle.DASH ? height / 2 : sliderWidth / 2f;
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }
}
