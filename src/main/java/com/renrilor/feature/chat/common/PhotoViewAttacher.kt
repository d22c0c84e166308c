package com.renrilor.feature.chat.common

import android.graphics.Matrix
import android.widget.ImageView

/**
 * PhotoView's zoom, pan and rotation, on the PhotoView library's attacher
 * (com.github.chrisbanes.photoview:library), with the single-fling listener that PhotoView hands on.
 */
class PhotoViewAttacher(imageView: ImageView) : uk.co.senab.photoview.PhotoViewAttacher(imageView), ChatFeatureFlags {

    /** Told of a fling first; returning true keeps the image from being flung. */
    interface OnSingleFlingListener {
        fun onFling(velocityX: Float, velocityY: Float): Boolean
    }

    private var singleFlingListener: OnSingleFlingListener? = null

    fun setOnSingleFlingListener(listener: OnSingleFlingListener?) {
        singleFlingListener = listener
    }

    fun getImageMatrix(): Matrix = getDrawMatrix()

    override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {
        if (singleFlingListener?.onFling(velocityX, velocityY) == true) return
        super.onFling(startX, startY, velocityX, velocityY)
    }
}
