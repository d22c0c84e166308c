package com.garlano.core.util2

import android.graphics.BitmapFactory

object InSampleSizeCalculator {
    /**
     * Needs outWidth and outHeight already filled, e.g. by a bounds-only decode. Example: raw
     * 4000×3000, requested 1000×750: halves are 2000×1500, sizes 1 and 2 pass, 4 fails, so 4 is
     * returned and decoding gives 1000×750.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {

            // Half of the raw height and width
            val heightRatio = height / 2
            val widthRatio = width / 2

            // Largest power of two that keeps both halved dimensions at or above
            // the requested height and width.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
