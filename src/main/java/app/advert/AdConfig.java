/*
 * Holds one ad request's settings: a space id, extra params, a placeholder resource id and an
 * expected size in dp. The width and height getters turn that size into pixels using the app's
 * display density.
 */
package app.advert;

import android.util.DisplayMetrics;

import cn.peldavex.easy.AppContext;

import java.util.Map;

public class AdConfig {

    public String spaceId;
    public Map<String, String> params;
    /**
     * In the shown code this id is only stored here and printed by toString.
     */
    public int splashPlaceholderResId;
    /**
     * dp
     */
    public int expectWidthDp;
    /**
     * dp
     */
    public int expectHeightDp;

    /**
     * @return 像素
     */
    public int getHeightPx() {
        DisplayMetrics metrics = AppContext.instance.getDisplayMetrics();
        if (metrics == null) {
            // There are no display metrics yet, so the method returns 1 rather than 0, which keeps
            // the height non-zero.
            return 1; // 默认值
        }
        // Density scaling truncates toward zero. For example, 33 dp at density 2.75 gives 90.75,
        // which becomes 90 px.
        return (int) (expectHeightDp * metrics.density);
    }

    /**
     * @return 像素
     */
    public int getWidthPx() {
        DisplayMetrics metrics = AppContext.instance.getDisplayMetrics();
        if (metrics == null) {
            return 1; // 默认值
        }
        return (int) (expectWidthDp * metrics.density);
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "spaceId='" + spaceId + '\'' +
                ", params=" + params +
                ", splashPlaceholderResId=" + splashPlaceholderResId +
                ", expectWidthDp=" + expectWidthDp +
                ", expectHeightDp=" + expectHeightDp +
                '}';
    }
}
