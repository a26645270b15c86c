/*
 * Reports screen pixels and converts between dp and px.
 */
package com.github.commons.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /**
     * {width, height} in px.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth() {
        // System resources reflect the device display, not the app's own configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(float dp) {
        // The result is rounded, so 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float px2dp(int px) {
        // Float division keeps fractions, so 45 px at density 2 gives 22.5.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
