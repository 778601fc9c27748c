/*
 * ViewPager that cannot be swiped unless it holds more than two child views; with two or fewer,
 * both touch methods return false.
 */
package cn.dalreria.android.advert.looperview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StaticViewPager extends ViewPager {


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return getChildCount() > 2 && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return getChildCount() > 2 && super.onTouchEvent(ev);

    }

    protected StaticViewPager(Context context) {
        super(context);
    }
}
