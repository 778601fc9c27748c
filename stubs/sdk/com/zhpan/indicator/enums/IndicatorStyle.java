// Stand-in for com.zhpan.indicator.enums.IndicatorStyle (the BannerViewPager library's indicator,
// not served by Maven Central): the shape of the indicator's sliders.
package com.zhpan.indicator.enums;

/**
 * No ROUND_RECT style here, unlike the library.
 */
public interface IndicatorStyle {
    int CIRCLE = 0;
    int DASH = 1 << 1;
}
