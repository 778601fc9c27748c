/*
 * RecyclerView that classes each drag as vertical or horizontal by comparing its movement with the
 * touch-down point. It claims vertical drags from its parent and gives up the claim when the
 * gesture ends or is cancelled, so the parent can still take sideways swipes.
 */
package cn.dalreria.android.comic.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleInViewPager2 extends RecyclerView {
    public int downX;
    public int downY;

    public RecycleInViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start point of the gesture; each later move is measured against it.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int absX = Math.abs(moveX - downX);
                int absY = Math.abs(moveY - downY);
                // E.g. down at (100,100) and move to (110,140): 10 < 40, so the parent is told not
                // to intercept; a mostly sideways move leaves interception allowed.
                if (absX < absY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
