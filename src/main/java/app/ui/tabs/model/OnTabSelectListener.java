/*
 * Callbacks for a tab becoming selected or an already selected tab being clicked again.
 */
package app.ui.tabs.model;

/**
 * Description: 标签选择监听器
 */
public interface OnTabSelectListener {
  void onTabSelect(int position);

  void onTabReselect(int position);
}
