/*
 * Page indicator whose onPageSelected does nothing, so only explicit setSelection calls move it.
 */
package cn.dalreria.android.advert.looperview;

import android.content.Context;

import com.rd.PageIndicatorView;

public class MyPageIndicatorView extends PageIndicatorView {
    public MyPageIndicatorView(Context context) {
        super(context);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
