/*
 * Builds Glide requests that put a GIF, an Android resource, a URL or an arbitrary model into an
 * ImageView, optionally with caller options and a result callback. Each public loader first checks
 * that the context can still host a load. It then wraps the caller's ResourceLoadListener in a
 * private RequestListener adapter and takes one of two paths. With a GlideRequestConfig, its
 * options are applied to the request itself. Otherwise a fresh GlideRequestConfig supplies
 * defaults installed on the RequestManager. The adapters only convert Glide's failure type and
 * pass every other callback argument and return value through.
 */
package com.garlano.sdds_component.sddsComponent.glide

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget

/**
 * Holds no state; all entry points live in the companion object, so callers use them without an
 * instance.
 */
class GlideLoader {

    companion object {

        /**
         * Returns false for a null context and for an Activity that is finishing or destroyed,
         * because Glide.with rejects a destroyed activity; application and other non-Activity
         * contexts always pass.
         */
        private fun isContextValid(context: Context?): Boolean {
            if (context == null) return false

            if (context is Activity) {
                val activity = context as Activity
                if (activity.isFinishing) return false
                // Activity.isDestroyed exists only from API 17, so older devices rely on the
                // isFinishing check alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
                    return false
                }
            }
            return true
        }

        /**
         * Load image as GIF from a generic model
         */
        fun loadImage(
            context: Context,
            ivImage: ImageView,
            model: Any?,
            config: GlideRequestConfig? = null,
            listener: ResourceLoadListener<GifDrawable?>? = null
        ) {
            // Returns without any callback, so the listener is never told about a skipped load.
            if (!isContextValid(context)) return
            // Stays null unless the configured branch runs; the default branch below keys off it.
            var gdRequest: ViewTarget<*, *>? = null
            // A null listener is handed to Glide as is, leaving the request without a listener.
            val requestListener: RequestListener<GifDrawable?>? = if (listener != null) GifListenerWrapper(listener) else null
            if (config != null) {
                val builder: RequestManager = Glide.with(context)
                // asGif decodes the model as an animated GIF, so data that is not a GIF ends in
                // onLoadFailed instead of showing a still image.
                gdRequest = builder.asGif()
                    .load(model)
                    .apply(config.toRequestOptions())
                    .listener(requestListener)
                    .into(ivImage)
            }
            // Reached when no config was passed, since the configured branch assigns the target
            // that into returns.
            if (gdRequest == null) {
                // Default options
                val builder: RequestManager = Glide.with(context)
                // Must run before asGif and load, because the request builder copies the manager's
                // default options when it is created. The manager from Glide.with is shared for
                // that context, so these defaults also reach its later requests.
                builder.setDefaultRequestOptions(GlideRequestConfig().toRequestOptions())
                builder.asGif()
                    .load(model)
                    .listener(requestListener)
                    .into(ivImage)
            }
        }

        /**
         * Adapts Glide's RequestListener to the caller's ResourceLoadListener for GIF loads.
         */
        private class GifListenerWrapper(private val listener: ResourceLoadListener<GifDrawable?>) : RequestListener<GifDrawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                // Only the message of the GlideException survives; its causes are dropped, and a
                // null exception gives an Exception with a null message. Returning true tells
                // Glide the failure was handled, so Glide does not set its error placeholder.
                return listener.onLoadFailed(Exception(e?.message), model, target, isFirstResource)
            }

            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning true here stops Glide from setting the GIF on the ImageView, leaving
                // display to the caller's listener.
                return listener.onResourceReady(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
            }
        }

        /**
         * Load image from resource ID
         */
        fun loadResource(
            context: Context,
            ivImage: ImageView,
            resourceId: Int,
            config: GlideRequestConfig? = null,
            listener: ResourceLoadListener<Drawable?>? = null
        ) {
            if (!isContextValid(context)) return
            var gdRequest: ViewTarget<*, *>? = null
            val requestListener: RequestListener<Drawable?>? =
                if (listener != null) ResourceIdListenerWrapper(listener) else null
            if (config != null) {
                val builder: RequestManager = Glide.with(context)
                // The Int overload of load resolves the ID against the context's resources.
                gdRequest = builder.load(resourceId)
                    .apply(config.toRequestOptions())
                    .listener(requestListener)
                    .into(ivImage)
            }
            if (gdRequest == null) {
                val builder: RequestManager = Glide.with(context)
                // Same order as in loadImage: defaults go on the manager before load creates the
                // builder.
                builder.setDefaultRequestOptions(GlideRequestConfig().toRequestOptions())
                builder.load(resourceId)
                    .listener(requestListener)
                    .into(ivImage)
            }
        }

        /**
         * Same adapter as for GIFs but typed for Drawable, used by loadResource.
         */
        private class ResourceIdListenerWrapper(private val listener: ResourceLoadListener<Drawable?>) :
            RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onLoadFailed(Exception(e?.message), model, target, isFirstResource)
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onResourceReady(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
            }
        }

        /**
         * Load image from URL
         */
        fun loadUrl(
            context: Context,
            ivImage: ImageView,
            url: String?,
            config: GlideRequestConfig? = null,
            listener: ResourceLoadListener<Drawable?>? = null
        ) {
            if (!isContextValid(context)) return
            var gdRequest: ViewTarget<*, *>? = null
            val requestListener: RequestListener<Drawable?>? = if (listener != null) UrlListenerWrapper(listener) else null
            if (config != null) {
                // With options, the request gets the listener if one was given. Otherwise the next
                // block starts the configured request without it.
                if (requestListener != null) {
                    val builder: RequestManager = Glide.with(context)
                    gdRequest = builder.load(url)
                        .apply(config.toRequestOptions())
                        .listener(requestListener)
                        .into(ivImage)
                }
                // Taken when a config was passed but no listener.
                if (gdRequest == null) {
                    val builder: RequestManager = Glide.with(context)
                    gdRequest = builder.load(url)
                        .apply(config.toRequestOptions())
                        .into(ivImage)
                }
            }
            // Taken when no config was passed; the URL, which may be null, goes to Glide under the
            // default options.
            if (gdRequest == null) {
                val builder: RequestManager = Glide.with(context)
                builder.setDefaultRequestOptions(GlideRequestConfig().toRequestOptions())

                if (builder.load(url).listener(requestListener).into(ivImage) == null) {
                    val builder3: RequestManager = Glide.with(context)
                    builder3.setDefaultRequestOptions(GlideRequestConfig().toRequestOptions())
                    builder3.load(url).into(ivImage)
                }
            }
        }

        /**
         * URL adapter; it converts the failure and forwards the ready callback like the other
         * adapters.
         */
        private class UrlListenerWrapper(private val listener: ResourceLoadListener<Drawable?>) :
            RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onLoadFailed(Exception(e?.message), model, target, isFirstResource)
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onResourceReady(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
            }
        }

        /**
         * Load image from generic object (File, Uri, Drawable, Bitmap, etc.)
         */
        fun loadObject(
            context: Context,
            ivImage: ImageView,
            model: Any?,
            config: GlideRequestConfig? = null,
            listener: ResourceLoadListener<Drawable?>? = null
        ) {
            // Returns before touching Glide for a finishing or destroyed activity.
            if (!isContextValid(context)) return
            var gdRequest: ViewTarget<*, *>? = null
            val requestListener: RequestListener<Drawable?>? =
                if (listener != null) ObjectListenerWrapper(listener) else null
            if (config != null) {
                // Glide picks a loader from the model's runtime type, and a type with none
                // registered ends in onLoadFailed.
                gdRequest = Glide.with(context)
                    .load(model)
                    .apply(config.toRequestOptions())
                    .listener(requestListener)
                    .into(ivImage)
            }
            // Reached only without a config; defaults are set on the manager first so the new
            // builder picks them up.
            if (gdRequest == null) {
                val builder: RequestManager = Glide.with(context)
                builder.setDefaultRequestOptions(GlideRequestConfig().toRequestOptions())
                builder.load(model)
                    .listener(requestListener)
                    .into(ivImage)
            }
        }

        /**
         * Adapter for loadObject, converting only the failure exception.
         */
        private class ObjectListenerWrapper(private val listener: ResourceLoadListener<Drawable?>) :
            RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onLoadFailed(Exception(e?.message), model, target, isFirstResource)
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable?>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return listener.onResourceReady(
                    resource,
                    model,
                    target,
                    dataSource,
                    isFirstResource
                )
            }
        }
    }
}
