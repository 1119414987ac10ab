/*
 * Converts dp to whole pixels using the display density, e.g. 10 dp at density 3.0 gives 30 px.
 */
package app.toolbox.util;

import android.content.Context;

/**
 * 屏幕尺寸换算。
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp 按屏幕密度换算为 px，四舍五入到整像素。
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
