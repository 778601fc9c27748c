// Stand-in for com.noober.background.view.BLView (BackgroundLibrary, not served by Maven Central):
// a plain View; its background comes from the layout's android:background.
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The library's bl_ attributes do nothing here.
 */
public class BLView extends View {
    public BLView(Context context) {
        super(context);
    }

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
