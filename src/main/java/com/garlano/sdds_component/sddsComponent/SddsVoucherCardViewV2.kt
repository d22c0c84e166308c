/*
 * Draws a voucher-style card: a rounded rectangle with circular notches cut from chosen corners,
 * an optional row of circles along one edge, an optional stroke border and an optional blurred
 * shadow behind it. readAttributes, run from init, reads the styled attributes and builds the
 * paints; onSizeChanged records the size, sets the fill colour or gradient and allocates two
 * offscreen bitmaps. onDraw renders the shadow into one bitmap and the card into the other,
 * erasing notches with a CLEAR paint. It then draws the shadow bitmap and then the card bitmap
 * onto the view's canvas. The setters and the data-binding adapter rebuild one paint and call
 * invalidate.
 */
package com.garlano.sdds_component.sddsComponent

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.DisplayMetrics

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.garlano.core.preference.DisplayUtils
import com.garlano.sdds_component.R

/**
 * Both constructor parameters are non-null, so the view is built through XML inflation with a real
 * AttributeSet.
 */
class SddsVoucherCardViewV2(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Size from the last onSizeChanged call; both stay 0 until the view is first laid out, and
     * every shape coordinate is derived from them.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    
    /**
     * Offscreen layer that holds the blurred shadow, drawn through shadowCanvas; both are replaced
     * whenever createBitmaps or onSizeChanged runs with a non-zero size.
     */
    private var shadowBitmap: Bitmap? = null
    private var shadowCanvas: Canvas? = null
    private var backgroundColor = 0
    /**
     * -1 equals Color.WHITE, and white doubles as the off value: with a white border or shadow
     * colour no borderPaint or shadowPaint is created.
     */
    private var borderColor = -1
    private var shadowColor = -1
    /**
     * Radius of the notches cut from the corners; it also sets how far the card's bottom edge and
     * the shadow's bottom are pulled in.
     */
    private var cornerRadius = 0f
    private var edgeRadius = 0f
    /**
     * True at construction, so readAttributes always pads the view for a shadow; only
     * setIsShowShadow changes it afterwards.
     */
    private var showShadow = true
    /**
     * Colour strings for the gradient, parsed with Color.parseColor in onSizeChanged, which throws
     * on a string it cannot parse.
     */
    private var gradientStart = ""
    private var gradientEnd = ""
    private var edgeRadiusPadding = 0f
    /**
     * Selects the notch layout: 0 both left corners, 1 both right corners, 2 a pair at viewWidth /
     * 6.5 from the right, 3 top-left, 4 bottom-left, 5 top-right, 6 bottom-right; any other value
     * cuts no notch.
     */
    private var revertCornerRadius = 0
    /**
     * Selects the edge drawEdgeCircles decorates, 0 to 3; any other value draws no edge circles.
     */
    private var revertEdgeRadius = 0
    /**
     * Written by drawEdgeCircles on every call and read only there.
     */
    private var edgeOffset = 0f

    /**
     * Offscreen layer holding the card body; mPaintTransparent's shader is rebound to each new
     * instance.
     */
    private var cardBitmap: Bitmap? = null
    private var cardCanvas: Canvas? = null
    private var useGradient = false
    private var backgroundPaint: Paint? = null
    /**
     * lateinit because readAttributes assigns it during init; its PorterDuff CLEAR mode makes
     * every circle drawn with it erase pixels to transparent instead of painting.
     */
    private lateinit var mPaintTransparent: Paint
    private var shadowPaint: Paint? = null
    private var edgePaint: Paint? = null
    private var borderPaint: Paint? = null
    /**
     * Created with the field, not in readAttributes; Kotlin runs initializers in source order, so
     * this field must stay above the init block whose readAttributes call configures it.
     */
    private var dashedPaint: Paint = Paint()
    private var bitmapPaint: Paint? = null

    /**
     * Reads every styled attribute into the fields and creates the paints; it runs from init, so
     * backgroundPaint exists before the first onSizeChanged, and all reads must come before the
     * TypedArray is recycled at the end.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.SddsVoucherCardView)

        backgroundColor = array.getColor(
            R.styleable.SddsVoucherCardView_vc_background,
            Color.parseColor("#ffffff")
        )

        borderColor = array.getColor(
            R.styleable.SddsVoucherCardView_vc_borderColor,
            Color.WHITE
        )


        // Dimensions come back in pixels; the two revert values are plain ints defaulting to 0,
        // the both-left-corners notch layout and the left-edge circles.
        cornerRadius =
            array.getDimension(R.styleable.SddsVoucherCardView_vc_connerRadius, 0f)
        edgeRadius =
            array.getDimension(R.styleable.SddsVoucherCardView_vc_edgeRadius, 0f)
        edgeRadiusPadding =
            array.getDimension(R.styleable.SddsVoucherCardView_vc_edgeRadiusPadding, 0f)
        revertCornerRadius =
            array.getInt(R.styleable.SddsVoucherCardView_vc_revertCornerRadius, 0)
        revertEdgeRadius =
            array.getInt(R.styleable.SddsVoucherCardView_vc_revertEdgeRadius, 0)
        useGradient =
            array.getBoolean(R.styleable.SddsVoucherCardView_vc_gradient, false)
        // A missing attribute falls back to a fixed pair of colour strings; a present string is
        // not validated here and is only parsed in onSizeChanged.
        gradientStart = array.getString(R.styleable.SddsVoucherCardView_vc_gradientStart) ?: "#F5515F"
        gradientEnd = array.getString(R.styleable.SddsVoucherCardView_vc_gradientEnd) ?: "#9F041B"

        shadowColor = array?.getColor(
            R.styleable.SddsVoucherCardView_vc_shadowColor,
            Color.WHITE
        ) ?: Color.WHITE

        bitmapPaint = Paint()
        bitmapPaint?.apply {
            isAntiAlias = true
        }

        backgroundPaint = Paint()
        backgroundPaint?.apply {
            isAntiAlias = true
        }

        mPaintTransparent = Paint()
        mPaintTransparent.apply {
            isAntiAlias = true
            color = Color.TRANSPARENT
        }
        mPaintTransparent.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        // showShadow is still true here, so a zero top or right padding becomes
        // DisplayUtils.dpToPxForContext(1.5f, context); non-zero values and the left and bottom
        // paddings are kept.
        if (showShadow) {
            setPadding(
                paddingLeft,
                if (paddingTop == 0) DisplayUtils.dpToPxForContext(1.5f, context) else paddingTop,
                if (paddingRight == 0) DisplayUtils.dpToPxForContext(1.5f, context) else paddingRight,
                paddingBottom

            )
        }

        // Skipped for white, leaving shadowPaint null so onDraw draws no shadow. The argb call
        // rebuilds the same colour from its four channels, and the OUTER blur of radius 6 paints
        // only the halo outside the filled shape.
        if (shadowColor != Color.WHITE && showShadow) {
            shadowPaint = Paint().also {
                it.color = Color.argb(
                    Color.alpha(shadowColor),
                    Color.red(shadowColor),
                    Color.green(shadowColor),
                    Color.blue(shadowColor)
                )
                it.isAntiAlias = true
                it.isDither = true
                it.isFilterBitmap = true
                it.style = Paint.Style.FILL
                it.maskFilter = BlurMaskFilter(
                    6F, BlurMaskFilter.Blur.OUTER
                )
            }
        }

        // Dashed
        dashedPaint.color = Color.parseColor("#CFD2D4")
        dashedPaint.isAntiAlias = true
        dashedPaint.style = Paint.Style.STROKE
        dashedPaint.strokeWidth = 4f
        // Dash pattern of 12 px drawn and 12 px gap from phase 0; used only for the vertical line
        // in notch layouts 1, 5 and 6.
        val effect =
            DashPathEffect(floatArrayOf(12f, 12f), 0f)
        dashedPaint.pathEffect = effect
        edgePaint = Paint().apply {
            isAntiAlias = true
        }
        // Edge circles are painted solid white rather than erased, so they show as white dots over
        // the card fill.
        edgePaint?.color = ContextCompat.getColor(context, android.R.color.white)
        // A white border means no border: borderPaint stays null and onDraw never calls
        // drawBorderShape.
        if (borderColor != Color.WHITE) {
            borderPaint = Paint().also {
                it.style = Paint.Style.STROKE
                it.color = borderColor
                it.strokeWidth = 2f
            }
        }
        array.recycle()
    }

    /**
     * Reused on every draw instead of allocated per frame; onDraw fills contentRect and
     * drawBorderShape then reads it, so it must be set before that call.
     */
    private val contentRect = RectF(0f, 0f, 0f, 0f)
    private val outerRect = RectF(0f, 0f, 0f, 0f)
    private val shadowRect = RectF(0f, 0f, 0f, 0f)

    init {
        readAttributes(context, attrs)
    }

    /**
     * Fills a rounded rectangle into the shadow layer, then erases notch circles with
     * mPaintTransparent at the same corners the card uses. For layouts 0, 3 and 4 the rectangle
     * starts cornerRadius left of the bitmap, otherwise it ends cornerRadius right of it, so the
     * rounded end on the notched side lies outside the bitmap. Example: cornerRadius 35 gives a
     * bottom of viewHeight - 20.
     */
    private fun drawShadowShape(c: Canvas?, p: Paint) {
        if (revertCornerRadius == 0 || revertCornerRadius == 3 || revertCornerRadius == 4) {
            shadowRect.left = -cornerRadius
            shadowRect.top = 0f
            shadowRect.right = viewWidth.toFloat()
            shadowRect.bottom = viewHeight - (cornerRadius / 1.75f)
        } else {
            shadowRect.left = 0f
            shadowRect.top = 0f
            shadowRect.right = viewWidth + cornerRadius
            shadowRect.bottom = viewHeight - (cornerRadius / 1.75f)
        }
        c?.drawRoundRect(
            shadowRect,
            DisplayUtils.pxToDp(context,8f),
            DisplayUtils.pxToDp(context, 8f),
            p
        )

        // The erased circles have radius cornerRadius / 1.35, smaller than the card's notch of
        // radius cornerRadius, e.g. 20 against 27; bottom ones are centred on shadowRect.bottom,
        // and layouts outside 0 to 6 erase nothing.
        when (revertCornerRadius) {
            0 -> {
                c?.drawCircle(
                    0f,
                    0f,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
                c?.drawCircle(
                    0f,
                    shadowRect.bottom,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
            }
            1 -> {
                c?.drawCircle(
                    viewWidth.toFloat(),
                    0f,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
                c?.drawCircle(
                    viewWidth.toFloat(),
                    shadowRect.bottom,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
            }
            // The pair sits viewWidth / 6.5 in from the right, e.g. x = 550 for a width of 650,
            // the same x the card and border use.
            2 -> {
                c?.drawCircle(
                    viewWidth - (viewWidth / 6.5f),
                    0f,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
                c?.drawCircle(
                    viewWidth - (viewWidth / 6.5f),
                    shadowRect.bottom,
                    (cornerRadius / 1.35f),
                    mPaintTransparent
                )
            }
            3 -> c?.drawCircle(
                0f,
                0f,
                (cornerRadius / 1.35f),
                mPaintTransparent
            )
            4 -> c?.drawCircle(
                0f,
                shadowRect.bottom,
                (cornerRadius / 1.35f),
                mPaintTransparent
            )
            5 -> c?.drawCircle(
                viewWidth.toFloat(),
                0f,
                (cornerRadius / 1.35f),
                mPaintTransparent
            )
            6 -> c?.drawCircle(
                viewWidth.toFloat(),
                shadowRect.bottom,
                (cornerRadius / 1.35f),
                mPaintTransparent
            )
        }
    }

    // Draws a half circle around (left, top); arcType picks the start angle
    private fun drawArcAt(
        c: Canvas?,
        left: Float,
        top: Float,
        strokeWidth: Float,
        p: Paint,
        arcType: Int
    ) {
        // strokeWidth serves as the radius: r is the square of side 2 * strokeWidth centred on
        // (left, top). Canvas angles run clockwise from the positive x axis, so type 0 (0 to 180)
        // draws the lower half, type 1 (90 to 270) the left half, and any other type (180 to 360)
        // the upper half.
        val r = RectF(
            left - strokeWidth, top - strokeWidth,
            left + strokeWidth, top + strokeWidth
        )
        when (arcType) {
            0 -> c?.drawArc(r, 0f, 180f, false, p)
            1 -> c?.drawArc(r, 90f, 180f, false, p)
            else -> c?.drawArc(r, 180f, 180f, false, p)
        }
    }

    /**
     * Strokes the border around contentRect, widened by 1 px on the left, top and right but not at
     * the bottom, and adds a half-circle outline at each notch. The arcs have radius cornerRadius
     * + 1 and are drawn before onDraw erases the radius-cornerRadius notches, so the outer part of
     * each arc survives as a ring around the cut. Top notches use type 0 and bottom notches type
     * 2, the halves that lie inside the card.
     */
    private fun drawBorderShape(c: Canvas?, p: Paint) {
        outerRect.left = contentRect.left - 1f
        outerRect.top = contentRect.top - 1f
        outerRect.right = contentRect.right + 1f
        outerRect.bottom = contentRect.bottom
        when (revertCornerRadius) {
            0 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(
                    c, outerRect.left, outerRect.top, cornerRadius + 1f, p,
                    0
                )
                drawArcAt(
                    c, outerRect.left, outerRect.bottom, cornerRadius + 1f, p,
                    2
                )
            }
            1 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(
                    c, outerRect.right - 1f, outerRect.top,
                    cornerRadius + 1f, p, 0
                )
                drawArcAt(
                    c,
                    outerRect.right - 1f,
                    outerRect.bottom, cornerRadius + 1f, p, 2
                )
            }
            2 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                // Layout 2 uses fixed y values, 0 at the top and viewHeight - cornerRadius at the
                // bottom, matching where onDraw cuts these notches instead of outerRect's edges.
                drawArcAt(
                    c, viewWidth - (viewWidth / 6.5f), 0f,
                    cornerRadius + 1f, p, 0
                )
                drawArcAt(
                    c, viewWidth - (viewWidth / 6.5f),
                    viewHeight - cornerRadius, cornerRadius + 1f, p, 2
                )
            }
            3 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(c, 0f, 0f, cornerRadius + 1f, p, 0)
            }
            4 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(
                    c, 0f,
                    viewHeight - cornerRadius,
                    cornerRadius + 1f, p, 2
                )
            }
            5 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(
                    c,
                    viewWidth.toFloat(),
                    0f,
                    cornerRadius + 1f,
                    p,
                    0
                )
            }
            6 -> {
                c?.drawRoundRect(
                    outerRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    p
                )
                drawArcAt(
                    c, viewWidth.toFloat(),
                    viewHeight - cornerRadius,
                    cornerRadius + 1f, p, 2
                )
            }
            else -> {}
        }
    }

    // Draws evenly spaced circles along one edge of the card
    private fun drawEdgeCircles(pos: Float, dir: Int, ep: Paint) {
        // number is how many circles of pitch 2 * edgeRadius + edgeRadiusPadding fit after
        // cornerRadius is reserved at both ends; toInt truncates, and a count of 0 or less draws
        // nothing because the range 1 until number + 1 is empty.
        val number = ((pos - 2 * cornerRadius) /
                (2 * edgeRadius + edgeRadiusPadding)).toInt()
        // edgeOffset splits the leftover length evenly between both ends, adding back one padding
        // since the last circle has none after it. Example: pos 300, cornerRadius 10, edgeRadius
        // 5, padding 6 give pitch 16, number 17, edgeOffset (280 - 272 + 6) / 2 = 7, so centres
        // run from 22 to 278, 22 from each end.
        edgeOffset =
            (pos - 2 * cornerRadius - number * (2 * edgeRadius + edgeRadiusPadding) + edgeRadiusPadding) /
                    2

        // dir 0 and 2 step the circles along y with x fixed at 0 or at pos; dir 1 and 3 step them
        // along x with y fixed at 0 or at pos. A circle centred on 0 lies half outside the bitmap,
        // so only a half disc shows.
        when (dir) {
            0 -> {
                val upperBound = number + 1
                for (i in 1 until upperBound) {
                    cardCanvas?.drawCircle(
                        0f,
                        cornerRadius + edgeOffset + (2 * edgeRadius + edgeRadiusPadding) * (i - 1) + edgeRadius,
                        edgeRadius,
                        ep
                    )
                }
            }
            1 -> {
                val upperBound = number + 1
                for (i in 1 until upperBound) {
                    cardCanvas?.drawCircle(
                        cornerRadius + edgeOffset + (2 * edgeRadius + edgeRadiusPadding) * (i - 1) + edgeRadius,
                        0f,
                        edgeRadius,
                        ep
                    )
                }
            }
            2 -> {
                val upperBound = number + 1
                for (i in 1 until upperBound) {
                    cardCanvas?.drawCircle(
                        pos,
                        cornerRadius + edgeOffset + (2 * edgeRadius + edgeRadiusPadding) * (i - 1) + edgeRadius,
                        edgeRadius,
                        ep
                    )
                }
            }
            3 -> {
                val upperBound = number + 1
                for (i in 1 until upperBound) {
                    cardCanvas?.drawCircle(
                        cornerRadius + edgeOffset + (2 * edgeRadius + edgeRadiusPadding) * (i - 1) + edgeRadius,
                        pos,
                        edgeRadius,
                        ep
                    )
                }
            }
        }
    }

    /**
     * Builds both layers anew on every pass, allocating inside onDraw, with the matching lint
     * check suppressed. Nothing is drawn until onSizeChanged has created cardCanvas, that is until
     * the view has had a non-zero size.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cardCanvas != null) {
            // Replaces both bitmaps with empty ones, so shapes from an earlier frame never
            // accumulate.
            createBitmaps()

            // Shadow bitmap
            shadowPaint?.let {
                drawShadowShape(shadowCanvas, it)
            }

            // Card bitmap with cut-out corners
            backgroundPaint?.let {
                // The 4 px top inset leaves a strip above the card. Layouts 0 and 4 pull the right
                // side in by cornerRadius / 4 and layouts 1, 5 and 6 push the left side in by
                // cornerRadius / 4.5, e.g. 9 and 8 px for cornerRadius 36; layouts 2, 3 and any
                // other value span the full width.
                contentRect.top = 4f
                when (revertCornerRadius) {
                    0 -> {
                        contentRect.left = 0f
                        contentRect.right = viewWidth - (cornerRadius / 4)
                    }
                    1 -> {
                        contentRect.left = cornerRadius / 4.5f
                        contentRect.right = viewWidth.toFloat()
                    }
                    4 -> {
                        contentRect.left = 0f
                        contentRect.right = viewWidth - (cornerRadius / 4)
                    }
                    5 -> {
                        contentRect.left = cornerRadius / 4.5f
                        contentRect.right = viewWidth.toFloat()
                    }
                    6 -> {
                        contentRect.left = cornerRadius / 4.5f
                        contentRect.right = viewWidth.toFloat()
                    }
                    else -> {
                        contentRect.left = 0f
                        contentRect.right = viewWidth.toFloat()
                    }
                }

                // The bottom stops cornerRadius above the view's bottom, which is also the centre
                // height of the bottom notches cut below.
                contentRect.bottom = viewHeight - cornerRadius
                cardCanvas?.drawRoundRect(
                    contentRect,
                    DisplayUtils.pxToDp(context,8f),
                    DisplayUtils.pxToDp(context, 8f),
                    it
                )
                // Drawn before the notches are erased so the erase trims the border at each notch;
                // drawBorderShape reads contentRect, so it has to follow the rectangle's setup.
                borderPaint?.let { bp -> drawBorderShape(cardCanvas, bp) }

                // Each notch is a circle of radius cornerRadius drawn with the CLEAR paint,
                // punching a transparent hole through fill and border alike; centres match
                // drawShadowShape and drawBorderShape for the same layout.
                when (revertCornerRadius) {
                    0 -> {
                        cardCanvas?.drawCircle(0f, 0f, cornerRadius, mPaintTransparent)
                        cardCanvas?.drawCircle(
                            0f,
                            viewHeight.toFloat() - cornerRadius,
                            cornerRadius,
                            mPaintTransparent
                        )
                    }
                    1 -> {
                        // Layouts 1, 5 and 6 add a dashed vertical line on x = viewWidth; in
                        // layout 1 it stops cornerRadius short of contentRect's top and bottom, in
                        // 5 and 6 it runs from contentRect.top to viewHeight - cornerRadius.
                        cardCanvas?.drawLine(
                            viewWidth.toFloat(),
                            contentRect.top + cornerRadius,
                            viewWidth.toFloat(),
                            contentRect.bottom - cornerRadius, dashedPaint
                        )
                        cardCanvas?.drawCircle(
                            viewWidth.toFloat(),
                            0f,
                            cornerRadius,
                            mPaintTransparent
                        )
                        cardCanvas?.drawCircle(
                            viewWidth.toFloat(),
                            viewHeight.toFloat() - cornerRadius,
                            cornerRadius, mPaintTransparent
                        )
                    }
                    2 -> {
                        cardCanvas?.drawCircle(
                            viewWidth - (viewWidth / 6.5f),
                            0f, cornerRadius, mPaintTransparent
                        )
                        cardCanvas?.drawCircle(
                            viewWidth - (viewWidth / 6.5f),
                            viewHeight.toFloat() - cornerRadius,
                            cornerRadius, mPaintTransparent
                        )
                    }
                    3 -> cardCanvas?.drawCircle(0f, 0f, cornerRadius, mPaintTransparent)
                    4 -> cardCanvas?.drawCircle(
                        0f, viewHeight.toFloat() - cornerRadius,
                        cornerRadius, mPaintTransparent
                    )
                    5 -> {
                        cardCanvas?.drawLine(
                            viewWidth.toFloat(), contentRect.top,
                            viewWidth.toFloat(), viewHeight - cornerRadius, dashedPaint
                        )
                        cardCanvas?.drawCircle(
                            viewWidth.toFloat(), 0f, cornerRadius,
                            mPaintTransparent
                        )
                    }
                    6 -> {
                        cardCanvas?.drawLine(
                            viewWidth.toFloat(), contentRect.top,
                            viewWidth.toFloat(), viewHeight - cornerRadius, dashedPaint
                        )
                        cardCanvas?.drawCircle(
                            viewWidth.toFloat(),
                            viewHeight.toFloat() - cornerRadius, cornerRadius, mPaintTransparent
                        )
                    }
                    else -> {}
                }
            }

            // Edge circles are painted after the notches, so they are not erased; 0 decorates the
            // left edge and 1 the top edge, using the view's height or width as the length to
            // fill.
            edgePaint?.let {
                when (revertEdgeRadius) {
                    0 -> drawEdgeCircles(viewHeight * 1.0f, 0, it)
                    1 -> drawEdgeCircles(viewWidth * 1.0f, 1, it)
                    2 -> drawEdgeCircles(viewHeight * 1.0f, 2, it)
                    3 -> drawEdgeCircles(viewWidth * 1.0f, 3, it)
                }
            }

            // The shadow layer goes first so the card layer covers it; bitmapPaint is only
            // anti-aliased and adds no tint.
            shadowBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }

            cardBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
        }
    }

    /**
     * Allocates fresh ARGB_8888 card and shadow bitmaps at the stored size and points cardCanvas,
     * shadowCanvas and mPaintTransparent's shader at them; with a zero size it leaves the previous
     * ones in place. onSizeChanged repeats the same steps.
     */
    private fun createBitmaps() {
        if (viewWidth > 0 && viewHeight > 0) {
            // On API 17 and above the DisplayMetrics overload of createBitmap is used, below it
            // the plain width and height overload.
            cardBitmap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Bitmap.createBitmap(
                    DisplayMetrics(),
                    viewWidth,
                    viewHeight,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                Bitmap.createBitmap(
                    viewWidth,
                    viewHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
            cardBitmap?.let {
                // Rebinding the shader keeps mPaintTransparent tied to the current card bitmap;
                // its CLEAR transfer mode still decides what the erasing circles do.
                mPaintTransparent.shader = BitmapShader(
                    it,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
                )
                mPaintTransparent.isDither = true
                cardCanvas = Canvas(it)
            }
            shadowBitmap =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Bitmap.createBitmap(
                        DisplayMetrics(),
                        viewWidth,
                        viewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(
                        viewWidth,
                        viewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
            shadowBitmap?.let { shadowCanvas = Canvas(it) }
        }
    }

    /**
     * Sets the fill before storing the size: either the flat backgroundColor, or a diagonal
     * LinearGradient from gradientStart at the top-left to gradientEnd at the bottom-right that
     * mirrors beyond the view. The first call with a non-zero size creates cardCanvas, which is
     * what lets onDraw render at all.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!useGradient) {
            backgroundPaint?.let { it.color = backgroundColor }
        } else {
            backgroundPaint?.shader = LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                Color.parseColor(gradientStart),
                Color.parseColor(gradientEnd),
                Shader.TileMode.MIRROR
            )
        }
        viewWidth = w
        viewHeight = h
        if (w > 0 && h > 0) {
            cardBitmap = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Bitmap.createBitmap(
                    DisplayMetrics(),
                    viewWidth,
                    viewHeight,
                    Bitmap.Config.ARGB_8888
                )
            } else {
                Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            }
            cardBitmap?.let {
                mPaintTransparent.shader = BitmapShader(
                    it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
                )
                mPaintTransparent.isDither = true
                cardCanvas = Canvas(it)
            }
            shadowBitmap =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    Bitmap.createBitmap(
                        DisplayMetrics(),
                        viewWidth,
                        viewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                } else {
                    Bitmap.createBitmap(
                        viewWidth,
                        viewHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
            shadowBitmap?.let { shadowCanvas = Canvas(it) }
        }
    }

    /**
     * Recolours the card fill instead of setting a View background. Before readAttributes has
     * created backgroundPaint the colour is only stored; in gradient mode the paint's shader still
     * governs the fill, so a new colour shows only without a gradient.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        if (backgroundPaint != null) {
            backgroundPaint?.let { it.color = backgroundColor }
            invalidate()
        }
    }

    /**
     * Rebuilds or drops borderPaint by the same rule as readAttributes: white removes the border,
     * any other colour gives a 2 px stroke.
     */
    fun setBorderColor(color: Int) {
        borderColor = color
        borderPaint = if (borderColor != Color.WHITE) {
            Paint().also {
                it.style = Paint.Style.STROKE
                it.color = borderColor
                it.strokeWidth = 2f
            }
        } else null
        invalidate()
    }

    /**
     * false drops shadowPaint so onDraw skips the shadow; true rebuilds it only when shadowColor
     * is not white, with a NORMAL blur of radius 6 that blurs both sides of the shape's edge.
     * Padding set at construction is left unchanged.
     */
    fun setIsShowShadow(isShow: Boolean) {
        showShadow = isShow
        if (!showShadow) {
            shadowPaint = null
        } else {
            if (shadowColor != Color.WHITE) {
                shadowPaint = Paint()
                shadowPaint?.let {
                    it.color = Color.argb(
                        Color.alpha(shadowColor),
                        Color.red(shadowColor),
                        Color.green(shadowColor),
                        Color.blue(shadowColor)
                    )
                    it.isAntiAlias = true
                    it.isDither = true
                    it.isFilterBitmap = true
                    it.style = Paint.Style.FILL
                    it.maskFilter = BlurMaskFilter(
                        6F, BlurMaskFilter.Blur.NORMAL
                    )
                }
            }
        }
        invalidate()
    }


    companion object {
        @JvmStatic
        @BindingAdapter("isShowShadow")
        fun bindIsShowShadow(view: SddsVoucherCardViewV2, isShow: Boolean?) {
            view.setIsShowShadow(isShow ?: true)
        }
    }
}
