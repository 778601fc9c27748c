/*
 * Describes one tab by its title and the drawable resources for its selected and unselected icons.
 */
package app.ui.tabs.model;

import androidx.annotation.DrawableRes;

/**
 * Description: 标签实体
 */
public interface TabEntity {

  String getTabTitle();

  @DrawableRes
  int getTabSelectedIcon();

  @DrawableRes
  int getTabUnselectedIcon();
}
