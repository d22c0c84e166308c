package com.garlano.seller.core.helper;

import android.content.Context;

/** Size of the current display. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
