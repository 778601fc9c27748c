/*
 * Static lookup table from ImageView scale types to small branch numbers, filled once when the
 * class loads.
 */
package app.ui.scaletype;

import android.widget.ImageView;

/**
 * Description：ImageView.ScaleType 到分支序号的映射表
 */
public final class ImageScaleTypeMap {
  /**
   * Sized by the enum's value count and indexed by ordinal. MATRIX and CENTER are not set below,
   * so they keep 0. For example, FIT_CENTER maps to 3.
   */
  public static final int[] BRANCH_BY_SCALE_TYPE = new int[ImageView.ScaleType.values().length];

  static {
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.FIT_START.ordinal()] = 4;
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.FIT_END.ordinal()] = 5;
    BRANCH_BY_SCALE_TYPE[ImageView.ScaleType.FIT_XY.ordinal()] = 6;
  }
}
