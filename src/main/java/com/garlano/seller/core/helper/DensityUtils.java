/*
 * Turns a dp size into pixels with the display density of the context's resources, so 16dp becomes
 * 32px at a density of 2.0.
 */
package com.garlano.seller.core.helper;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to pixels.
 */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
