/*
 * Reads the current display metrics of the context's resources on every call, so each value is in
 * physical pixels and follows any change in the metrics.
 */
package com.garlano.seller.core.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
