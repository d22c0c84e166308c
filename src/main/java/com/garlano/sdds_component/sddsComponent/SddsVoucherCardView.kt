/*
 * Draws a ticket-style card behind the layout's children: a solid or gradient rounded rectangle,
 * circular notches cut at chosen corners, an optional dashed divider and a row of small white
 * circles along one edge. Styling is read once from XML attributes in the constructor.
 * onSizeChanged then prepares the background paint and allocates an offscreen ARGB bitmap with its
 * own Canvas. onDraw paints every layer into that bitmap in a fixed order and copies it onto the
 * view, so nothing appears until a positive size has created the offscreen canvas.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

class SddsVoucherCardView : ConstraintLayout {

    private var edgePaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var clearPaint: Paint? = null
    private var bitmapPaint: Paint? = null
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * canvas draws into bitmap, and both are replaced together on each positive size change, so a
     * non-null canvas in onDraw means a bitmap has been allocated.
     */
    private var bitmap: Bitmap? = null
    private var canvas: Canvas? = null
    private var backgroundColor: Int = 0
    private var cornerRadius: Float = 0F
    private var edgeRadius: Float = 0F
    private var edgeRadiusPadding: Float = 0f
    /**
     * Written by each drawEdgeCircles call; it holds the leading gap that centres the row of
     * circles between the corner radii.
     */
    private var startOffset: Float = 0F
    private var rect: RectF = RectF(0F, 0F, 0F, 0F)
    // 0 top left, bottom left
    // 1 top right, bottom right
    // 2 top and bottom at revertMiddlePercent of the width, joined by a dashed line
    // 3 top left
    // 4 bottom left
    // 5 top right
    // 6 bottom right
    private var revertCornerRadius: Int = 0

    // 0 left edge
    // 1 top edge
    // 2 vertical line at x = view height
    // 3 horizontal line at y = view width
    // other values: none
    private var revertEdgeRadius: Int = 0
    /**
     * Fraction of the width used by mode 2; the default of 1 puts the notches and the line on the
     * right edge.
     */
    private var revertMiddlePercent: Float = 1F
    private var useGradient: Boolean = false
    private var gradientStart: String = ""
    private var gradientEnd: String = ""
    private var dashPaint: Paint = Paint()

    /**
     * Only the XML-inflation constructor exists; setWillNotDraw(false) is needed because a
     * ViewGroup otherwise skips onDraw.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context,attrs) {
        initAttributes(context, attrs)
        setWillNotDraw(false)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SddsVoucherCardView)
        backgroundColor =
            typedArray.getColor(R.styleable.SddsVoucherCardView_vc_background, Color.parseColor("#ffffff"))
        cornerRadius = typedArray.getDimension(R.styleable.SddsVoucherCardView_vc_connerRadius, 0f)
        edgeRadius = typedArray.getDimension(R.styleable.SddsVoucherCardView_vc_edgeRadius, 0f)
        edgeRadiusPadding = typedArray.getDimension(R.styleable.SddsVoucherCardView_vc_edgeRadiusPadding, 0f)
        revertCornerRadius = typedArray.getInt(R.styleable.SddsVoucherCardView_vc_revertCornerRadius, 0)
        revertEdgeRadius = typedArray.getInt(R.styleable.SddsVoucherCardView_vc_revertEdgeRadius, 0)
        useGradient = typedArray.getBoolean(R.styleable.SddsVoucherCardView_vc_gradient, false)
        // The colours stay as strings and are parsed later in onSizeChanged, where a malformed
        // value makes Color.parseColor throw.
        gradientStart = typedArray.getString(R.styleable.SddsVoucherCardView_vc_gradientStart) ?: "#F5515F"
        gradientEnd = typedArray.getString(R.styleable.SddsVoucherCardView_vc_gradientEnd) ?: "#9F041B"
        revertMiddlePercent = typedArray.getFloat(R.styleable.SddsVoucherCardView_vc_revertCornerRadiusMiddlePercent, 1F)
        typedArray.recycle()

        bitmapPaint = Paint()
        bitmapPaint?.isAntiAlias = true

        backgroundPaint = Paint()
        backgroundPaint?.isAntiAlias = true

        clearPaint = Paint()
        clearPaint?.isAntiAlias = true
        clearPaint?.color = ContextCompat.getColor(context, android.R.color.transparent)
        // Under CLEAR, every pixel this paint touches becomes fully transparent whatever its
        // colour, which is how the notches are cut out of the bitmap.
        clearPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        edgePaint = Paint()
        edgePaint?.isAntiAlias = true
        edgePaint?.color = ContextCompat.getColor(context, android.R.color.white)

        dashPaint.run {
            color = Color.parseColor("#CFD2D4")
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 1f
            // Draws 20 px dashes with 16 px gaps, 1 px wide; it is used only by the mode 2
            // divider.
            pathEffect = DashPathEffect(floatArrayOf(20f, 16f), 0f)
        }
    }

    /**
     * Lays out circles of edgeRadius along a span of length end, keeping cornerRadius free at both
     * ends and centring the row, e.g. end 200, cornerRadius 10, edgeRadius 5, padding 10 gives 9
     * circles centred from 20 to 180.
     */
    private fun drawEdgeCircles(end: Float, direction: Int, paint: Paint) {
        // Each circle needs its diameter plus one padding, so (200 - 20) / 20 = 9; a span shorter
        // than two corner radii gives zero or a negative count and the loop draws nothing.
        val circleCount = ((end - (cornerRadius * 2)) / ((edgeRadius * 2) + edgeRadiusPadding)).toInt()
        // Padding is added back because n circles have only n - 1 gaps: (180 - 180 + 10) / 2 = 5,
        // so 5 px is left on each side.
        startOffset = (end - (cornerRadius * 2) - (((edgeRadius * 2) + edgeRadiusPadding) * circleCount) + edgeRadiusPadding) / 2
        for (i in 1..circleCount) {
            // Directions 0 and 2 spread circles along y, and 1 and 3 spread them along x; for 2
            // and 3, end is both the span length and the fixed coordinate.
            when (direction) {
                0 -> canvas?.drawCircle(
                    0f,
                    cornerRadius + startOffset + ((edgeRadius * 2) + edgeRadiusPadding) * (i - 1) + edgeRadius,
                    edgeRadius,
                    paint
                )
                1 -> canvas?.drawCircle(
                    cornerRadius + startOffset + ((edgeRadius * 2) + edgeRadiusPadding) * (i - 1) + edgeRadius,
                    0f,
                    edgeRadius,
                    paint
                )
                2 -> canvas?.drawCircle(
                    end,
                    cornerRadius + startOffset + ((edgeRadius * 2) + edgeRadiusPadding) * (i - 1) + edgeRadius,
                    edgeRadius,
                    paint
                )
                3 -> canvas?.drawCircle(
                    cornerRadius + startOffset + ((edgeRadius * 2) + edgeRadiusPadding) * (i - 1) + edgeRadius,
                    end,
                    edgeRadius,
                    paint
                )
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both stay null until onSizeChanged has run with a positive size, so earlier frames draw
        // only the children.
        if (this.canvas != null && clearPaint != null) {
            backgroundPaint?.let {
                rect.right = viewWidth.toFloat()
                rect.bottom = viewHeight.toFloat()
                // rect keeps left and top at 0, so the filled shape covers the whole bitmap.
                this.canvas?.drawRoundRect(rect, DisplayUtils.pxToDp(context, 8f), DisplayUtils.pxToDp(context, 8f), it)
            }
            // Notches are drawn after the background so they erase it; each circle is centred on
            // an edge point, so only the part inside the view is removed.
            when (revertCornerRadius) {
                0 -> {
                    this.canvas?.drawCircle(0f, 0f, cornerRadius, clearPaint!!)
                    this.canvas?.drawCircle(0f, viewHeight.toFloat(), cornerRadius, clearPaint!!)
                }
                1 -> {
                    this.canvas?.drawCircle(viewWidth.toFloat(), 0f, cornerRadius, clearPaint!!)
                    this.canvas?.drawCircle(viewWidth.toFloat(), viewHeight.toFloat(), cornerRadius, clearPaint!!)
                }
                2 -> {
                    this.canvas?.drawCircle(viewWidth * revertMiddlePercent, 0f, cornerRadius, clearPaint!!)
                    this.canvas?.drawCircle(
                        viewWidth * revertMiddlePercent,
                        viewHeight.toFloat(),
                        cornerRadius,
                        clearPaint!!
                    )
                    // The divider runs from the lower edge of the top notch to the upper edge of
                    // the bottom notch, so it does not cross the cut-outs.
                    this.canvas?.drawLine(
                        viewWidth * revertMiddlePercent,
                        cornerRadius,
                        viewWidth * revertMiddlePercent,
                        viewHeight - cornerRadius,
                        dashPaint,
                    )
                }
                3 -> {
                    this.canvas?.drawCircle(0f, 0f, cornerRadius, clearPaint!!)
                }
                4 -> {
                    this.canvas?.drawCircle(0f, viewHeight.toFloat(), cornerRadius, clearPaint!!)
                }
                5 -> {
                    this.canvas?.drawCircle(viewWidth.toFloat(), 0f, cornerRadius, clearPaint!!)
                }
                6 -> {
                    this.canvas?.drawCircle(viewWidth.toFloat(), viewHeight.toFloat(), cornerRadius, clearPaint!!)
                }
            }

            // Edge circles come after the notches, so a white circle overlapping a notch stays
            // visible.
            edgePaint?.let {
                when (revertEdgeRadius) {
                    0 -> {
                        drawEdgeCircles(viewHeight * 1f, 0, it)
                    }
                    1 -> {
                        drawEdgeCircles(viewWidth * 1f, 1, it)
                    }
                    2 -> {
                        drawEdgeCircles(viewHeight * 1f, 2, it)
                    }
                    3 -> {
                        drawEdgeCircles(viewWidth * 1f, 3, it)
                    }
                }
            }

            if (bitmap != null) {
                // The bitmap is not cleared between frames; each frame repaints the same layers
                // over its previous contents.
                canvas.drawBitmap(bitmap!!, 0f, 0f, bitmapPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // In gradient mode only the shader is set; it runs diagonally from the top-left to the
        // bottom-right corner and mirrors beyond that.
        if (!useGradient) {
            backgroundPaint?.color = backgroundColor
        } else {
            backgroundPaint?.shader = LinearGradient(
                0F,
                0F,
                width.toFloat(),
                height.toFloat(),
                Color.parseColor(gradientStart),
                Color.parseColor(gradientEnd),
                Shader.TileMode.MIRROR
            )
        }
        viewWidth = w
        viewHeight = h
        // A zero width or height would make Bitmap.createBitmap throw, so that case keeps the
        // previous bitmap and canvas.
        if (w > 0 && h > 0) {
            bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Bitmap.createBitmap(DisplayMetrics(), viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            } else {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }
            if (bitmap != null) {
                val shader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                clearPaint?.shader = shader
                clearPaint?.isDither = true
                // Replacing the canvas makes the next onDraw paint into the bitmap that matches
                // the new size.
                canvas = Canvas(bitmap!!)
            }
        }
    }


    /**
     * Set background color of SddsVoucherCardView
     * @param color the RGB color
     */
    override fun setBackgroundColor(color: Int) {
        // backgroundPaint is null until initAttributes runs, so a call made before then only
        // stores the colour, and the view is not invalidated.
        backgroundColor = color
        backgroundPaint?.let {
            backgroundPaint?.color = color
            invalidate()
        }
    }
}
