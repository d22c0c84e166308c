package com.garlano.livestreamseller.util

import android.content.res.Resources

/**
 * Converts density-independent pixels to screen pixels with the device's display density.
 */
object DimensionUtils {
    fun dpToPx(dp: Float): Int = toPx(dp)

    fun toPx(dp: Float): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)
}
