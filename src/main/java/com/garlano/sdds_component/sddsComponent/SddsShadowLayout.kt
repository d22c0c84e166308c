/*
 * Layout that draws a blurred, offset silhouette of its children behind them. dispatchDraw renders
 * the children into an offscreen bitmap and keeps only their alpha. It then redraws that mask
 * shifted and tinted in the shadow colour through a blur filter, draws the result to the screen
 * canvas and paints the children on top. Every shadow setter calls updateShadowOffsets, which sets
 * padding and requests layout. The requestLayout override then marks the bitmap for rebuilding, so
 * the next draw picks up the change, and onMeasure supplies the bitmap size.
 */
package com.garlano.sdds_component.sddsComponent

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.FloatRange
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R
import kotlin.math.sin

/**
 * View that renders shadows under its immediate child views.
 */
class SddsShadowLayout : RelativeLayout {
    @set:FloatRange
    @set:SuppressLint("SupportAnnotationUsage")
    /** Shadow angle in degrees, kept within 0..360  */
    var shadowAngle = 0f
        set(value) {
            // Out-of-range values are clamped, so 400 becomes 360 and -10 becomes 0.
            field = Math.max(0f, Math.min(value, 360f))
            updateShadowOffsets()
        }
    private var shadowColor = 0
        set(value) {
            field = value
            // The colour's own alpha is kept apart; getShadowArgb applies it only when the mask is
            // tinted.
            shadowAlpha = Color.alpha(field)
            updateShadowOffsets()
        }
    var shadowRadius = 0F
        set(value) {
            // Kept at least 0.1. In edit mode the setter stops before building the blur filter and
            // updating the offsets.
            field = Math.max(0.1f, value)
            if (isInEditMode) {
                return
            }
            shadowPaint.maskFilter = BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL)
            updateShadowOffsets()
        }
    private var shadowDistance = 0F
        set(value) {
            field = value
            updateShadowOffsets()
        }
    var shadowDx = 0f
        private set
    var shadowDy = 0f
        private set
    private var shadowAlpha = 0
    private val shadowPaint: Paint
    private val shadowCanvas: Canvas
    private val bounds: Rect?
    private var shadowBitmap: Bitmap? = null
    private var needsRedraw: Boolean
    private var shadowed = false
        set(value) {
            field = value
            postInvalidate()
        }

    /**
     * [android.view.View] constructor
     * @param context The [android.content.Context]
     * @param attrs The [android.util.AttributeSet]
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        shadowCanvas = Canvas()
        shadowPaint = FilteredDitherPaint()
        bounds = Rect()
        needsRedraw = true
        initAttributes(context, attrs)
    }
    /**
     * Uses the same RGB as shadowColor; forBorder true forces full opacity and false uses the
     * colour's alpha. Tinting the mask uses the colour's alpha and the final blit uses full
     * opacity, so the shadow is faded only once.
     */
    private fun getShadowArgb(forBorder: Boolean): Int {
        val alpha = if (forBorder) 0xff else this.shadowAlpha
        return Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor))
    }

    /**
     * Load all of the styleable parameters from XML.
     * @param context A [android.content.Context].
     * @param attrs A [android.util.AttributeSet] of styleable parameters.
     */
    private fun initAttributes(context: Context?, attrs: AttributeSet?) {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, shadowPaint)
        // A null attribute set or null context yields the defaults: shadowed, radius 30 px,
        // distance 15 px, angle 45 and dark grey.
        val attributes: TypedArray? = context?.obtainStyledAttributes(
            attrs,
            R.styleable.SddsShadowLayout
        )

        try {
            // Each assignment runs its setter, so offsets and padding are recomputed after every
            // line and settle on the final values once the colour is set.
            shadowed = attributes?.getBoolean(R.styleable.SddsShadowLayout_sl_shadowed, true) ?: true
            shadowRadius = attributes?.getDimension(R.styleable.SddsShadowLayout_sl_shadowRadius, 30f) ?: 30f
            shadowDistance = attributes?.getDimension(R.styleable.SddsShadowLayout_sl_shadowDistance,15f) ?: 15f
            shadowAngle = attributes?.getFloat(R.styleable.SddsShadowLayout_sl_shadowAngle, 45f) ?: 45f
            shadowColor = attributes?.getColor(R.styleable.SddsShadowLayout_sl_shadowColor,Color.DKGRAY) ?: Color.DKGRAY
        } finally {
            attributes?.recycle()
        }
    }
    /**
     * Two dp in pixels, added to every vertical offset.
     */
    private var shadowInset = DisplayUtils.dpToPx(this.context,2f)

    private fun updateShadowOffsets() {
        // The vertical offset is the distance times the sine of the angle as a fraction of a full
        // turn, plus the inset. Distance 15 at 45 degrees gives 15 × sin(π/4) ≈ 10.6, plus the
        // inset. Padding of distance plus radius (15 + 30 = 45 with the defaults) leaves room for
        // the shadow on every side.
        shadowDy = (this.shadowDistance * sin(2 * Math.PI * (this.shadowAngle / 360.0f))).toFloat() + shadowInset
        val max: Int = (this.shadowDistance + this.shadowRadius).toInt()
        setPadding(max, max, max, max)
        this.requestLayout()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (this.shadowed) {
            if (this.needsRedraw) {
                val width: Int = this.bounds!!.width()
                val height: Int = this.bounds.height()
                // Before a size is known, only a 1×1 placeholder is made and needsRedraw stays
                // true, so the next draw tries again.
                if (width == 0 || height == 0) {
                    this.shadowBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                } else {
                    this.shadowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    this.shadowCanvas.setBitmap(this.shadowBitmap)
                    this.needsRedraw = false
                    // Draws the children into the offscreen bitmap only. extractAlpha then keeps
                    // their coverage, and clearing wipes the colours so that only the tinted mask
                    // remains.
                    super.dispatchDraw(this.shadowCanvas)
                    val extractedAlpha: Bitmap? = this.shadowBitmap?.extractAlpha()
                    this.shadowCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    this.shadowPaint.color = this.getShadowArgb(false)
                    // An alpha-only bitmap takes its colour from the paint, so the mask is painted
                    // in the shadow colour, shifted by shadowDx and shadowDy.
                    extractedAlpha?.let { shadowCanvas.drawBitmap(it, this.shadowDx, this.shadowDy, this.shadowPaint) }
                    extractedAlpha?.recycle()
                }
            }

            this.shadowPaint.color = this.getShadowArgb(true)
            // Drawn at the origin before super.dispatchDraw, so the children paint over their own
            // shadow.
            if (this.shadowBitmap != null && !this.shadowBitmap!!.isRecycled) {
                canvas.drawBitmap(this.shadowBitmap!!, 0.0f, 0.0f, this.shadowPaint)
            }
        }

        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Sets bounds to 0, 0, measuredWidth, measuredHeight, which becomes the size of the next
        // shadow bitmap.
        this.bounds!![0, 0, measuredWidth] = measuredHeight
    }

    override fun requestLayout() {
        // Any relayout may change size or padding, so the cached shadow is rebuilt on the next
        // draw.
        this.needsRedraw = true
        super.requestLayout()
    }
}
