/*
 * Every scroll started through the five-argument startScroll runs for the public duration field,
 * whatever duration the caller passed and whatever distance it covers.
 */
package m.b.a.a.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A scroller whose scrolls all take {@link #duration} ms.
 */
public class FixedSpeedScroller extends Scroller {

    public int duration = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
