/*
 * Click listener that forwards every click on its view to the static retry call of the page-status
 * layout it was built with.
 */
package app.ui.pagestatus;

import android.view.View;

import cn.peldavex.easy.ui.page_state.PageStatusLayout;

/**
 * 描述：重试的点击事件监听
 */
public final class PageStatusClickListener implements View.OnClickListener {

    public final PageStatusLayout layout;

    public PageStatusClickListener(PageStatusLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        PageStatusLayout.retry(layout);
    }
}
