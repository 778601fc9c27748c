package app.ui.scaletype;

import android.widget.ImageView;

/**
 * Description：ImageView.ScaleType 到分支序号的映射表
 */
public final class ImageScaleTypeMap {
  /**
   * Indexed by ScaleType ordinal and sized from values(), so every type has a slot; CENTER and
   * MATRIX stay 0.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[ImageView.ScaleType.values().length];

  static {
    $EnumSwitchMapping$0[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
    $EnumSwitchMapping$0[ImageView.ScaleType.CENTER_INSIDE.ordinal()] = 2;
    $EnumSwitchMapping$0[ImageView.ScaleType.FIT_CENTER.ordinal()] = 3;
    $EnumSwitchMapping$0[ImageView.ScaleType.FIT_START.ordinal()] = 4;
    $EnumSwitchMapping$0[ImageView.ScaleType.FIT_END.ordinal()] = 5;
    $EnumSwitchMapping$0[ImageView.ScaleType.FIT_XY.ordinal()] = 6;
  }
}
