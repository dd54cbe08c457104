/*
 * Static helpers that read the display metrics of the given context's resources on each call.
 */
package com.ixronex.liangyihui.base.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the context's display metrics.
 */
public class DisplayUtils {

    /**
     * Pixels of the current configuration, so width and height swap when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel, e.g. 100 dp at density 2.0 gives 200.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Math.round on a float gives an int; 1.5 dp at density 1.5 is 2.25, which rounds to 2.
        return Math.round(dp * metrics.density);
    }
}
