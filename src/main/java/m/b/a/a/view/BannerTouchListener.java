/*
 * Keeps the banner from advancing under the user's finger: stopLoop runs on down and move, and
 * startLoop on up and cancel.
 */
package m.b.a.a.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import cn.dalreria.android.advert.looperview.BannerViewPager;

/**
 * Pauses the banner's auto-advance while a finger is on it.
 */
public class BannerTouchListener implements View.OnTouchListener {

    private final BannerViewPager banner;

    public BannerTouchListener(BannerViewPager banner) {
        this.banner = banner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActionMasked strips the pointer index bits. The down and up events of other pointers
        // match no case and change nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                banner.stopLoop();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restarts the loop too, for example when a parent takes the gesture; otherwise
            // the loop would stay stopped.
            case MotionEvent.ACTION_CANCEL:
                banner.startLoop();
                break;
        }
        // Returning false lets the view still handle the touch, so swipes and clicks keep working.
        return false;
    }
}
