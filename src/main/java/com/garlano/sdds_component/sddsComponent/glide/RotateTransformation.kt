/*
 * Rotates a loaded bitmap a quarter turn when built with 90 and returns any other bitmap
 * unchanged. The stored angle also goes into Glide's disk cache key.
 */
package com.garlano.sdds_component.sddsComponent.glide

import android.graphics.Bitmap
import android.graphics.Matrix

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * A null angle is stored as 0, which never rotates.
 */
class RotateTransformation(degrees: Int?) : BitmapTransformation() {
    private val degrees: Int

    protected override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Only a 90 degree value is applied, as a counter-clockwise rotation
        if (degrees == 90) {
            val matrix = Matrix()
            matrix.setRotate((-degrees).toFloat())
            // The rotation swaps the sides, so a 200x100 bitmap comes back 100x200. Passing true
            // turns on filtering, and outWidth and outHeight are ignored.
            return Bitmap.createBitmap(
                toTransform,
                0,
                0,
                toTransform.width,
                toTransform.height,
                matrix,
                true
            )
        }
        return toTransform
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Class name plus angle, so each angle gets its own disk cache entries.
        messageDigest.update(
            (RotateTransformation::class.java.name + degrees).toByteArray(Charsets.UTF_8)
        )
    }

    init {
        this.degrees = degrees ?: 0
    }
}
