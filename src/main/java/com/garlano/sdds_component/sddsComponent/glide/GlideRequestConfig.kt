/*
 * Collects Glide loading choices through chained setters and replays them onto a fresh
 * RequestOptions in toRequestOptions. Each setter only stores a flag or value on this instance and
 * returns the same instance, so calls can be chained and a repeated call for one field keeps the
 * last value. Nothing reaches Glide until toRequestOptions runs. It applies only the fields that
 * are set or enabled, in a fixed order where later steps can replace earlier ones. A nested config
 * in requestOptions is converted the same way and merged in near the end, and the vararg
 * transformations are applied after everything else.
 */
package com.garlano.sdds_component.sddsComponent.glide

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.annotation.NonNull
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions

class GlideRequestConfig {

    /* glide builder */
    private var cacheStrategy: DiskCacheStrategy? = null
    private var priority: Priority? = null
    private var signature: Key? = null
    /* end-of glide builder */

    /* glide error - place holder*/
    private var errorId: Int? = null
    private var errorDrawable: Drawable? = null
    private var placeholderId: Int? = null
    private var placeholderDrawable: Drawable? = null
    /* end-of glide error - place holder*/

    /* glide decode */
    private var autoFitCenter = false
    private var autoCenterInside = false
    private var autoCenterCrop = false
    private var autoCircleCrop = false
    private var autoDontTransform = false
    private var decodeType: Class<*>? = null
    private var format: DecodeFormat? = null
    private var frame: Long? = null
    private var downsample: DownsampleStrategy? = null
    private var timeout: Int? = null
    /* end-of glide decode */

    /* glide encode */
    private var encodeQuality: Int? = null
    private var encodeFormat: Bitmap.CompressFormat? = null
    /* end-of glide encode */

    /* glide behavior */
    private var sizeMultiplier = -1f
    private var skipMemoryCache = false
    /* end-of glide behavior */

    /* glide - override */
    private var overrideWidth = -1
    private var overrideHeight = -1
    /* end-of glide - override */

    /* glide others */
    private var dontAnimateEnabled: Boolean = false
    private var fitCenterEnabled: Boolean = false
    private var centerInsideEnabled: Boolean = false
    private var centerCropEnabled: Boolean = false
    private var transform: Transformation<Bitmap>? = null
    /**
     * Another config whose options are merged on top of this one's during toRequestOptions; it is
     * converted by the same method, recursively.
     */
    private var requestOptions: GlideRequestConfig? = null
    private var transformations: Array<out Transformation<Bitmap>>? = null
    private var transformation: Transformation<Bitmap>? = null
    private var diskCacheStrategy: DiskCacheStrategy? = null

    /* end-of others */

    @CheckResult
    @NonNull
    fun centerCrop(): GlideRequestConfig {
        // Only sets a flag; the crop is applied after fitCenter but before centerInside, so among
        // those enabled flags the later one decides the scaling.
        centerCropEnabled = true
        return this
    }

    @CheckResult
    @NonNull
    fun diskCacheStrategy(diskCacheStrategy: DiskCacheStrategy): GlideRequestConfig {
        // Applied near the end of toRequestOptions, after cacheStrategy, so this value decides the
        // disk cache strategy when both are set.
        this.diskCacheStrategy = diskCacheStrategy
        return this
    }

    @CheckResult
    @NonNull
    fun transform(transform: Transformation<Bitmap>): GlideRequestConfig {
        // Applied mid-way through toRequestOptions, so the later fitCenter, centerCrop and
        // centerInside flags and the transforms array replace it when they are set.
        this.transform = transform
        return this
    }


    @CheckResult
    @NonNull
    fun transforms(vararg transformations: Transformation<Bitmap>):GlideRequestConfig {
       // The vararg array is stored as passed and applied as the very last step of
       // toRequestOptions, so it replaces any single transform or crop chosen earlier.
       this.transformations = transformations
        return this
    }

    @CheckResult
    @NonNull
    fun dontAnimate(): GlideRequestConfig {
        dontAnimateEnabled = true
        return this
    }

    @CheckResult
    @NonNull
    fun placeholder(@DrawableRes placeholderId: Int): GlideRequestConfig {
        this.placeholderId = placeholderId
        return this
    }

    @CheckResult
    @NonNull
    fun fitCenter(): GlideRequestConfig {
        fitCenterEnabled = true
        return this
    }

    @CheckResult
    @NonNull
    fun error(@DrawableRes resourceId: Int): GlideRequestConfig {
        errorId = resourceId
        return this
    }

    /**
     * Starts from a new RequestOptions, so repeated calls build independent option sets from the
     * current fields. For example, with only centerCrop() and error(id) set, the result gets the
     * error drawable, skipMemoryCache(false), override(-1, -1) and centerCrop, and every other
     * step is skipped.
     */
    fun toRequestOptions(): RequestOptions {
        var requestOptions: BaseRequestOptions<*> = RequestOptions()
        // Skips the default -1; a value such as 0.5 is passed through.
        if (sizeMultiplier >= 0) {
            requestOptions = requestOptions.sizeMultiplier(sizeMultiplier)
        }
        cacheStrategy?.let { requestOptions.diskCacheStrategy(cacheStrategy!!) }
        priority?.let { requestOptions.priority(priority!!) }
        errorId?.let { requestOptions.error(errorId!!) }
        errorDrawable?.let { requestOptions.error(errorDrawable!!) }
        placeholderId?.let { requestOptions.placeholder(placeholderId!!) }
        placeholderDrawable?.let { requestOptions.placeholder(placeholderDrawable!!) }
        // Both of these calls run on every conversion and carry the false and -1 defaults when
        // nothing was set.
        requestOptions = requestOptions.skipMemoryCache(skipMemoryCache)
        requestOptions =
            requestOptions.override(overrideWidth, overrideHeight)
        signature?.let { requestOptions = requestOptions.signature(signature!!) }
        // After autoClone, each later modifying call returns a copy instead of changing these
        // options, which is why every following step reassigns requestOptions.
        if (autoFitCenter) requestOptions = requestOptions.fitCenter().autoClone()
        if (autoCenterInside) requestOptions = requestOptions.centerInside().autoClone()
        if (autoCenterCrop) requestOptions = requestOptions.centerCrop().autoClone()
        transform?.let { requestOptions = requestOptions.transform(transform!!) }
        if (autoCircleCrop) requestOptions = requestOptions.circleCrop().autoClone()
        if (autoDontTransform) requestOptions = requestOptions.dontTransform().autoClone()
        decodeType?.let { requestOptions = requestOptions.decode(decodeType!!) }
        format?.let { requestOptions = requestOptions.format(format!!) }
        frame?.let { requestOptions = requestOptions.frame(frame!!) }
        downsample?.let { requestOptions = requestOptions.downsample(downsample!!) }
        timeout?.let { requestOptions = requestOptions.timeout(timeout!!) }
        encodeQuality?.let { requestOptions = requestOptions.encodeQuality(encodeQuality!!) }
        encodeFormat?.let { requestOptions = requestOptions.encodeFormat(encodeFormat!!) }
        /* cái nào enable hoặc có value nợ mới set */
        if (dontAnimateEnabled)
            requestOptions = requestOptions.dontAnimate().autoClone()

        if (fitCenterEnabled)
            requestOptions = requestOptions.fitCenter()
        if (centerCropEnabled)
            requestOptions = requestOptions.centerCrop()
        if (centerInsideEnabled) requestOptions = requestOptions.centerInside()


        transformation?.let { requestOptions = requestOptions.transform(transformation!!) }
        diskCacheStrategy?.let { requestOptions = requestOptions.diskCacheStrategy(diskCacheStrategy!!) }



        // The nested config is built first and applied on top, so its set values win over the ones
        // above, apart from the transforms applied next.
        this.requestOptions?.let { sendoRequest ->
            requestOptions = requestOptions.apply(sendoRequest.toRequestOptions())
        }
        transformations?.let { requestOptions = requestOptions.transforms(*transformations!!) }

        // Every step returns the type it was called on, starting from RequestOptions, so the cast
        // matches.
        return requestOptions as RequestOptions
    }

}
