/*
 * Converts between dp and pixels with the display density: dpToPx multiplies by it, while
 * dimenToDp divides a dimension's pixel size by it and rounds.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.Context;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** A dimension resource in dp, for TextView.setTextSize. */
    public static int dimenToDp(int dimenRes, Context context) {
        return Math.round(context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().density);
    }
}
