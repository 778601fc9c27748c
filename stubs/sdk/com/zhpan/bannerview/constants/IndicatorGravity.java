// Stand-in for com.zhpan.bannerview.constants.IndicatorGravity (BannerViewPager library, not
// served by Maven Central): where the page indicator sits along the bottom.
package com.zhpan.bannerview.constants;

public interface IndicatorGravity {
    int CENTER = 0;
    int START = 1;
    int END = 2;
}
