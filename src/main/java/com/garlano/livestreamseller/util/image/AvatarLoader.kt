package com.garlano.livestreamseller.util.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * The live screens' ImageLoader, on Glide: covers, banners and viewers' avatars.
 */
class AvatarLoader(private val context: Context) : ImageLoader {

    override fun displayImage(imageView: ImageView, objImage: Any?) {
        Glide.with(imageView).load(objImage).into(imageView)
    }

    override fun displayImageWithOptions(
        imageView: ImageView,
        objImage: Any?,
        isDiskCacheEnable: Boolean,
        loadingDrawableId: Int,
        failDrawableId: Int,
        listener: ImageLoader.DrawableListener?,
        errorListener: ImageLoader.ErrorListener?
    ) {
        val options = RequestOptions()
            .placeholder(loadingDrawableId)
            .error(failDrawableId)
            .diskCacheStrategy(if (isDiskCacheEnable) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
        Glide.with(imageView).load(objImage).apply(options)
            .listener(listenerOf(listener, errorListener)).into(imageView)
    }

    /** A cover or banner, optionally cropped to a circle and resized. */
    fun displayImageWithOptions(
        imageView: ImageView,
        url: String?,
        circleCrop: Boolean,
        targetWidth: Int,
        targetHeight: Int,
        loadListener: ImageLoader.DrawableListener?,
        errorListener: ImageLoader.ErrorListener?
    ) {
        var options = RequestOptions().override(targetWidth, targetHeight)
        if (circleCrop) options = options.circleCrop()
        Glide.with(imageView).load(url).apply(options)
            .listener(listenerOf(loadListener, errorListener)).into(imageView)
    }

    /** A viewer's avatar, cropped to a circle. */
    fun loadImage(imageView: ImageView, url: String?) {
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView)
    }

    /** Stops a pending load and shows the given image in its place. */
    override fun cancelImage(imageView: ImageView, image: Any?) {
        Glide.with(imageView).clear(imageView)
        if (image is Int) imageView.setImageResource(image)
    }

    private fun listenerOf(
        listener: ImageLoader.DrawableListener?,
        errorListener: ImageLoader.ErrorListener?
    ) = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
            errorListener?.onError(e ?: Exception("Image load failed"))
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            listener?.onSuccess(resource)
            return false
        }
    }
}
