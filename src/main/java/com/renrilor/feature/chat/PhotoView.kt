/*
 * Wraps an image view so that zoom, pan, rotation and tap handling are delegated to a
 * PhotoViewAttacher bound to it. The attacher is created during construction, created again on
 * window attach when missing, and cleaned up and dropped on detach. While it is null, every setter
 * does nothing and the getters return 0, null or CENTER_CROP. Frame and image changes call
 * attacher.update() after the superclass has applied them. A scale type set while no attacher
 * exists is held until the next one is built.
 */
package com.renrilor.feature.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.GestureDetector.OnDoubleTapListener
import android.view.View.OnLongClickListener
import android.widget.ImageView.ScaleType
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.renrilor.feature.chat.common.ChatFeatureFlags
import com.renrilor.feature.chat.common.PhotoViewAttacher
import uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener
import uk.co.senab.photoview.PhotoViewAttacher.OnScaleChangeListener
import com.renrilor.feature.chat.common.PhotoViewAttacher.OnSingleFlingListener
import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SddsImageView(context, attrs), ChatFeatureFlags {

    /**
     * Drives the image matrix. The view's own scale type is pinned to MATRIX in the init block, so
     * the attacher's matrix decides what is shown.
     */
    private var attacher: PhotoViewAttacher? = null
    private var pendingScaleType: ScaleType? = null
    val displayRect: RectF?
        get() = attacher?.getDisplayRect()

    /**
     * Exposes the attacher typed as ChatFeatureFlags; it is null while detached.
     */
    val IPhotoViewImplementation: ChatFeatureFlags?
        get() = attacher

    override fun getImageMatrix(): Matrix? {
        return attacher?.getImageMatrix()
    }

    val maximumScale: Float
        get() = attacher?.getMaximumScale() ?: 0.0f

    val mediumScale: Float
        get() = attacher?.getMediumScale() ?: 0.0f

    val minimumScale: Float
        get() = attacher?.getMinimumScale() ?: 0.0f

    val pvScaleType: ScaleType
        get() = attacher?.getScaleType() ?: ScaleType.CENTER_CROP

    val scale: Float
        get() = attacher?.getScale() ?: 0.0f

    val visibleRectangleBitmap: Bitmap?
        get() = attacher?.getVisibleRectangleBitmap()

    /**
     * init runs before super, so the attacher exists again after a detach and reattach.
     */
    override fun onAttachedToWindow() {
        init()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // cleanup runs before the reference is dropped, so a later attach builds a fresh attacher.
        attacher?.cleanup()
        attacher = null
        super.onDetachedFromWindow()
    }

    fun setAllowParentInterceptOnEdge(allowParentInterceptOnEdge: Boolean) {
        attacher?.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge)
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // Updating after super lets the attacher see the new bounds. The changed flag is returned
        // as super reported it.
        val changed = super.setFrame(l, t, r, b)
        attacher?.update()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        // attacher is still null while the superclass constructor runs, so an image set there
        // skips update. The init block creates the attacher afterwards.
        super.setImageDrawable(drawable)
        attacher?.update()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        attacher?.update()
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        attacher?.update()
    }

    fun setMaximumScale(maximumScale: Float) {
        attacher?.setMaximumScale(maximumScale)
    }

    fun setMediumScale(mediumScale: Float) {
        attacher?.setMediumScale(mediumScale)
    }

    fun setMinimumScale(minimumScale: Float) {
        attacher?.setMinimumScale(minimumScale)
    }

    fun setOnDoubleTapListener(newOnDoubleTapListener: OnDoubleTapListener) {
        attacher?.setOnDoubleTapListener(newOnDoubleTapListener)
    }

    fun setOnMatrixChangeListener(listener: OnMatrixChangedListener) {
        attacher?.setOnMatrixChangeListener(listener)
    }

    fun setOnPhotoTapListener(listener: OnPhotoTapListener) {
        attacher?.setOnPhotoTapListener(listener)
    }

    fun setOnScaleChangeListener(onScaleChangeListener: OnScaleChangeListener) {
        attacher?.setOnScaleChangeListener(onScaleChangeListener)
    }

    fun setOnSingleFlingListener(onSingleFlingListener: OnSingleFlingListener) {
        attacher?.setOnSingleFlingListener(onSingleFlingListener)
    }

    fun setOnViewTapListener(listener: OnViewTapListener) {
        attacher?.setOnViewTapListener(listener)
    }

    fun setPvOnLongClickListener(listener: OnLongClickListener?) {
        attacher?.setOnLongClickListener(listener)
    }

    fun setPvScaleType(scaleType: ScaleType) {
        // Without an attacher the type waits in pendingScaleType, and init applies it once an
        // attacher exists.
        if (attacher != null) {
            attacher?.setScaleType(scaleType)
        } else {
            pendingScaleType = scaleType
        }
    }

    fun setRotationBy(rotationDegree: Float) {
        attacher?.setRotationBy(rotationDegree)
    }

    fun setRotationTo(rotationDegree: Float) {
        attacher?.setRotationTo(rotationDegree)
    }

    fun setScale(scale: Float) {
        attacher?.setScale(scale)
    }

    fun setZoomTransitionDuration(milliseconds: Int) {
        attacher?.setZoomTransitionDuration(milliseconds)
    }

    fun setZoomable(zoomable: Boolean) {
        attacher?.setZoomable(zoomable)
    }

    private fun init() {
        // A new attacher is built when none exists or when the current one no longer reports an
        // image view.
        if (null == attacher || null == attacher?.getImageView()) {
            attacher = PhotoViewAttacher(this@PhotoView)
        }
        if (pendingScaleType != null) {
            setPvScaleType(pendingScaleType!!)
            pendingScaleType = null
        }
    }

    init {
        // Calling super.setScaleType fixes MATRIX on the ImageView itself, so the image is drawn
        // through the matrix the attacher sets.
        super.setScaleType(ScaleType.MATRIX)
        init()
    }
}
