/*
 * Handles a tab click by reading the tab index from the clicked view's tag. If that index differs
 * from the current tab, it switches the layout to it and reports a select. Otherwise it reports a
 * reselect to the layout's listener, if one is set.
 */
package app.ui.tabs;

import android.view.View;

import cn.peldavex.easy.ui.widget.tablayout.CommonTabLayout;

/**
 * Description: Tab的点击事件
 */
public class CommonTabClickListener implements View.OnClickListener {

  public final CommonTabLayout tabLayout;

  public CommonTabClickListener(CommonTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onClick(View v) {
    // The tag must hold an Integer. A null tag throws on unboxing, and a tag of another type
    // throws on the cast.
    int position = (int) v.getTag();
    if (tabLayout.getCurrentTab() != position) {
      tabLayout.setCurrentTab(position);
      if (tabLayout.tabSelectListener != null) {
        tabLayout.tabSelectListener.onTabSelect(position);
      }
    } else {
      if (tabLayout.tabSelectListener != null) {
        tabLayout.tabSelectListener.onTabReselect(position);
      }
    }
  }
}
