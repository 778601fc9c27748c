/*
 * Handles a tab click by finding the clicked view's index among the tab container's children. It
 * moves the view pager to that page when it is not already current and reports a select, or else
 * reports a reselect.
 */
package app.ui.tabs;

import android.view.View;

import cn.peldavex.easy.ui.widget.tablayout.SlidingTabLayout;

public class SlidingTabClickListener implements View.OnClickListener {

  public final SlidingTabLayout tabLayout;

  public SlidingTabClickListener(SlidingTabLayout tabLayout) {
    this.tabLayout = tabLayout;
  }

  @Override
  public void onClick(View v) {
    // A view that is not a direct child of the container gives -1, and the click is then ignored.
    int position = tabLayout.tabContainer.indexOfChild(v);
    if (position != -1) {
      if (tabLayout.viewPager.getCurrentItem() != position) {
        // With snapOnTabClick set, the pager jumps without animation; otherwise the one-argument
        // call keeps the pager's default scrolling.
        if (tabLayout.snapOnTabClick) {
          tabLayout.viewPager.setCurrentItem(position, false);
        } else {
          tabLayout.viewPager.setCurrentItem(position);
        }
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
}
