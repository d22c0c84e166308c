/*
 * Image view that loads remote images through GlideLoader and can reshape itself when it is
 * measured and drawn. XML attributes are read once in the two-argument constructor into flags.
 * Those flags later steer onMeasure (square, or height from a ratio), onDraw (a rounded clip when
 * combined with fit-center) and the companion's loadImage, which picks one Glide transformation by
 * flag priority. loadImage is reached from data binding through the imageUrl adapter and records
 * the final URL in currentUrl, while setGifImage is a separate direct path with fixed options.
 * appendSizeSuffix can rewrite the URL to a preset size based on measured width, so results depend
 * on whether layout has already happened.
 */
package com.garlano.sdds_component.sddsComponent

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garlano.core.CoreConfig
import com.garlano.core.extensions.isValid
import com.garlano.core.transform.CircleCropTransformation
import com.garlano.core.util2.StringUtils2
import com.garlano.core.preference.AppLogger
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.garlano.sdds_component.sddsComponent.glide.GlideRoundedCornersTransformation

/**
 * Extension of [AppCompatImageView] to fill image into ImageView using [imageUrl] (BindingAdapter)
 * And [currentUrl] to keep the url that was last loaded
 */
open class SddsImageView : AppCompatImageView {
    /**
     * When false, the rounded, top, left and plain branches of loadImage set no placeholder or
     * error drawable; the circle branch sets them regardless.
     */
    private var mShowImageDefault = true
    /**
     * Last URL handed to Glide by loadImage, after any size suffix is applied; setGifImage does
     * not update it.
     */
    var currentUrl: String? = ""
    /**
     * Fixed 4dp radius used only by the onDraw clip, independent of the corner sizes given to
     * Glide.
     */
    private val mCornerRadius: Float
    private val mClipPath: Path
    private val mRect: RectF
    /**
     * When true, loadImage rewrites the URL through appendSizeSuffix using the view's measured
     * width.
     */
    private var mMatchPresets = false

    //circle transform
    protected var mCircleTransform = false

    // flag for imageview has rounded corners transform
    private var mRoundedCornersTransform = false

    // customize size of corners
    protected var mCornersSize = 0f

    // flag for imageview has rounded top corners transform
    protected var mRoundedCornersTopTransform = false

    // flag for imageview has rounded left corners transform
    protected var mRoundedCornersLeftTransform = false
    /**
     * Makes the measured height equal the measured width; it is checked before mSetRatio, so it
     * wins if both are set.
     */
    protected var mSetSquare = false
    private var mSetRatio = false

    private var DEFAULT_SQUARE_ASPECT_RATIO = 0
    /**
     * Divisor turning width into height; the XML default is 1f, which gives a square when ratio
     * mode is on.
     */
    private var ratio = 0f
    private var mScaleFitCenter = false

    constructor(context: Context) : super(context) {
        mCornerRadius = DisplayUtils.dpToPx(context, 4f).toFloat()
        mClipPath = Path()
        mRect = RectF(0f, 0f, width * 1f, height * 1f)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mCornerRadius = DisplayUtils.dpToPx(context, 4f).toFloat()
        mClipPath = Path()
        mRect = RectF(0f, 0f, width * 1f, height * 1f)
        // Attributes are read only here, so a view built with the one-argument constructor keeps
        // every flag at its field default.
        val a = context.obtainStyledAttributes(attrs, R.styleable.SddsImageView, 0, 0)
        try {
            //parse params
            mMatchPresets = a?.getBoolean(R.styleable.SddsImageView_matchPresets, false) ?: false
            mCircleTransform =
                a?.getBoolean(R.styleable.SddsImageView_circleTransform, false) ?: false
            mRoundedCornersTransform =
                a?.getBoolean(R.styleable.SddsImageView_roundedCornersTransform, false) ?: false
            mCornersSize = a?.getFloat(R.styleable.SddsImageView_cornersSize, 0f) ?: 0f
            mRoundedCornersTopTransform =
                a?.getBoolean(R.styleable.SddsImageView_roundedCornersTopTransform, false) ?: false
            mRoundedCornersLeftTransform =
                a?.getBoolean(R.styleable.SddsImageView_roundedCornersLeftTransform, false) ?: false
            mShowImageDefault =
                a?.getBoolean(R.styleable.SddsImageView_showImageDefault, true) ?: true
            mSetSquare = a?.getBoolean(R.styleable.SddsImageView_setSquare, false) ?: false
            mSetRatio = a?.getBoolean(R.styleable.SddsImageView_setRatio, false) ?: false
            ratio = a?.getFloat(R.styleable.SddsImageView_ratio, 1f) ?: 1f
            mScaleFitCenter = a?.getBoolean(R.styleable.SddsImageView_scaleFitCenter, false) ?: false

        } catch (e: Exception) {
            // If reading fails, the attributes not yet read keep their initial values and the
            // error is only logged; recycle still runs in finally.
            AppLogger.error(javaClass.simpleName, e.message)
        } finally {
            a?.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping applies only to rounded corners with fit-center scaling. The rect is resized on
        // every draw so the clip follows the current view size.
        if (mRoundedCornersTransform && mScaleFitCenter) {
            mRect.right = width.toFloat()
            mRect.bottom = height.toFloat()
            mClipPath.reset()
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW)
            canvas.clipPath(mClipPath)
        }
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Super runs first so measuredWidth is available, then the square or ratio override
        // replaces the height. For example, ratio 1.5 with a 300px width spec measures 300 x 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (mSetSquare) {
            val width = measuredWidth
            setMeasuredDimension(width, width)
        } else if (mSetRatio) {
            // Ratio mode takes the width from the spec size rather than from measuredWidth.
            val width_size = MeasureSpec.getSize(widthMeasureSpec)
            val height_size = (width_size / ratio).toInt()
            setMeasuredDimension(width_size, height_size)
        }
    }

    fun setGifImage(url: String) {
        if (StringUtils2.isEmpty(url)) {
            return
        }
        if (context is Activity && !(context as? Activity)?.isValid()!!) {
            return
        }
        val mediaUrl = StringUtils2.toMediaUrl(url)
        val options = GlideRequestConfig()
        options.placeholder(R.drawable.img_place_holder_1)
        options.diskCacheStrategy(DiskCacheStrategy.DATA)
        options.error(R.drawable.img_place_holder_1)
        // Uses GlideLoader.loadImage instead of loadUrl, with the same placeholder for loading and
        // error.
        GlideLoader.loadImage(context, this, mediaUrl, options)
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        // A zero or negative ratio turns ratio sizing off, but the value is still stored.
        mSetRatio = ratio > 0
    }

    companion object {
        const val TAG = "SENDOIMAGEVIEW"

        /**
         * Inserts the suffix of the first preset size that fits [aim] before the extension of [url]
         */
        fun appendSizeSuffix(url: String?, aim: Int): String? {
            // Null URLs, URLs containing "_maxb" and non-positive targets are returned as-is, so
            // an unmeasured view with width 0 keeps its URL.
            if (url == null || url.contains("_maxb") || aim <= 0) {
                //return if image is aim at 0px | kich thuoc anh goc
                return url
            }
            // The target minus 10px is compared with each size in CoreConfig.imageSizes, and the
            // first entry at least that large wins, so list order decides. For example, aim 300
            // gives 290, which an entry of size 300 matches; its suffix then goes before the first
            // '.', so "abc.jpg?v=1" becomes "abc<suffix>.jpg?v=1". A null size counts as 0.
            val afterAim = aim - 10
            val buffer = StringBuffer()
            for (imageSize in CoreConfig.imageSizes) {
                if (afterAim <= (imageSize.first ?: 0)) {
                    //if url is "abc.jpg?v=1" -> Append format crop url for image resize
                    //if url is "abc.jpg" -> Append format crop url for image resize
                    val start = url.indexOf('.')
                    // A URL whose first '.' is at index 0 or absent matches no entry, so the loop
                    // ends and returns the URL unchanged.
                    if (start > 0) {
                        buffer.append(url.substring(0, start)).append(imageSize.second)
                            .append(url.substring(start, url.length))
                        return buffer.toString()
                    }
                }
            }
            return url
        }


        @JvmStatic
        @BindingAdapter("imageUrl")
        fun setImageUrl(view: SddsImageView, url: String?) {
            loadImage(view, url)
        }

        @BindingAdapter("imageUrl")
        fun loadImage(view: SddsImageView, url: String?) {
            var url = url
            if (view.context == null) {
                return
            }
            if (StringUtils2.isEmpty(url)) {
                return
            }
            // Views that are not VISIBLE are skipped, so a view shown later needs imageUrl applied
            // again before it loads.
            if (view.visibility != VISIBLE) {
                return
            }
            // On API 17 and up, a destroyed Activity is rejected as well as one failing isValid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (view.context is Activity && !(view.context as? Activity)!!.isValid()) {
                    return
                }
                val activity = view.context as? Activity
                if (activity != null && activity.isDestroyed) {
                    return
                }
            } else {
                if (view.context is Activity && !(view.context as? Activity)!!.isValid()) {
                    return
                }
            }
            var options: GlideRequestConfig
            // measuredWidth is 0 before the first layout pass, and in that case appendSizeSuffix
            // leaves the URL untouched.
            val size = view.measuredWidth
            val mediaUrl = StringUtils2.toMediaUrl(url)
            // With presets on, the suffix is added to the URL as passed in; otherwise the
            // toMediaUrl result is used.
            url = if (view.mMatchPresets) appendSizeSuffix(url, size) else mediaUrl
            view.currentUrl = url
            // The branches are exclusive, with priority circle, rounded, top, left, then plain
            // fit-center, so only the first flag that is set takes effect.
            if (view.mCircleTransform) {
                options = GlideRequestConfig()
                options.transforms(
                    CenterCrop(),
                    CircleCropTransformation(view.context)
                )
                options.error(R.drawable.img_place_holder_1)
                options.placeholder(R.drawable.img_place_holder_1)
                GlideLoader.loadUrl(view.context, view, url, options)
            } else if (view.mRoundedCornersTransform) {
                var cornerSize =
                    view.context.resources.getDimension(R.dimen.height_4).toInt()
                // Any positive cornersSize switches to the height_8 dimension; the attribute's own
                // value is not used in this branch.
                if (view.mCornersSize > 0) {
                    cornerSize =
                        view.context.resources.getDimension(R.dimen.height_8).toInt()
                }
                options = GlideRequestConfig()
                options.transforms(RoundedCorners(cornerSize))
                if (view.mShowImageDefault) {
                    options.error(R.drawable.img_place_holder_1)
                    options.placeholder(R.drawable.img_place_holder_1)
                }
                GlideLoader.loadUrl(view.context, view, url, options)
            } else if (view.mRoundedCornersTopTransform) {
                // Top corners use a fixed 8dp radius.
                options = GlideRequestConfig()
                options.transforms(
                    GlideRoundedCornersTransformation(
                        DisplayUtils.dpToPx(view.context, 8f),
                        0,
                        GlideRoundedCornersTransformation.CornerType.TOP
                    )
                )
                if (view.mShowImageDefault) {
                    options.error(R.drawable.img_place_holder_1)
                    options.placeholder(R.drawable.img_place_holder_1)
                }
                GlideLoader.loadUrl(view.context, view, url, options)
            } else if (view.mRoundedCornersLeftTransform) {
                // Left corners take their radius from cornersSize in dp, so the default 0 gives no
                // rounding.
                options = GlideRequestConfig()
                options.transforms(
                    GlideRoundedCornersTransformation(
                        DisplayUtils.dpToPx(view.context, view.mCornersSize),
                        0,
                        GlideRoundedCornersTransformation.CornerType.LEFT
                    )
                )
                if (view.mShowImageDefault) {
                    options.error(R.drawable.img_place_holder_1)
                    options.placeholder(R.drawable.img_place_holder_1)
                }
                GlideLoader.loadUrl(view.context, view, url, options)
            } else {
                options = GlideRequestConfig()
                options.fitCenter()
                // dontAnimate turns off Glide's transition for the plain branch only.
                options.dontAnimate()
                if (view.mShowImageDefault) {
                    options.error(R.drawable.img_place_holder_1)
                    options.placeholder(R.drawable.img_place_holder_1)
                }
                GlideLoader.loadUrl(view.context, view, url, options)
            }
        }
    }
}
