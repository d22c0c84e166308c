/*
 * Text view that reads its own SendoTextView attributes (strike-through, underline, a font choice
 * and an optional filled circle) and applies them to the paint and typeface. The attributes are
 * read once at construction and again whenever setStyleTextView applies a text style, both through
 * applyAttributes. onMeasure records the size it is offered, and draw uses that size to paint a
 * circle behind the text before the normal drawing.
 */
package com.garlano.sdds_component.sddsComponent

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.garlano.core.preference.AppLogger
import com.garlano.core.preference.FontCache
import com.garlano.sdds_component.R
import kotlin.math.max

open class SddsSendoTextView : AppCompatTextView {
    var styleBg = 0
    var styleBgPress = 0
    var styleText = 0
    var fontFamily = 0
    private var isCircle = false
    private var circleColor = Color.GRAY
    /**
     * Spec sizes from the last onMeasure, not the final measured size; draw takes the circle
     * diameter from them.
     */
    private var measuredHeight = 0
    private var measuredWidth = 0
    private var strikeThrough = false
    private var underline = false
    var mline = 0f
    private var circlePaint: Paint? = null

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    /**
     * Returns the resolved value's raw data, which for a colour attribute is the colour itself. An
     * attribute the theme lacks leaves it at 0.
     */
    private fun resolveThemeAttr(context: Context, @AttrRes attrRes: Int): Int {
        val typedValue = TypedValue()
        val theme = context.theme
        theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.SendoTextView, 0, 0))
    }

    /**
     * Recycles the array in finally even if a read throws, then applies the values after the array
     * is gone. A null array yields the defaults: no circle, no lines and font 2 (regular).
     * Strike-through is only ever added here, so a later call with it false leaves an earlier flag
     * set.
     */
    private fun applyAttributes(array: TypedArray?) {
        try {
            isCircle = array?.getBoolean(R.styleable.SendoTextView_isCircle, false) ?: false
            circleColor =
                array?.getColor(R.styleable.SendoTextView_circleColor, resolveThemeAttr(context, R.attr.colorControlHighlight)) ?: 0
            strikeThrough = array?.getBoolean(R.styleable.SendoTextView_strikeThrough, false) ?: false
            underline = array?.getBoolean(R.styleable.SendoTextView_underline, false) ?: false
            fontFamily = array?.getInt(R.styleable.SendoTextView_fontText, 2) ?: 2
            mline = lineSpacingExtra
        } catch (e: Exception) {
           AppLogger.error(this.javaClass.simpleName, e.message)
        } finally {
            array?.recycle()
        }
        if (strikeThrough) paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        initCirclePaint()
        setUnderline(underline)
        setFontType(fontFamily)
    }

    private fun initCirclePaint() {
        // The paint exists only for circle views, and draw dereferences it only under the same
        // isCircle check.
        if (isCircle) {
            circlePaint = Paint()
            circlePaint?.color = circleColor
            circlePaint?.flags = Paint.ANTI_ALIAS_FLAG
        }
    }

    fun setUnderline(b: Boolean) {
        // Sets or clears just the underline bit and leaves the other paint flags as they are.
        paintFlags = if (b) paintFlags or Paint.UNDERLINE_TEXT_FLAG else paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    /**
     * Writes the text's pixel width to bounds[0] and its height to bounds[1]. The array needs at
     * least two slots, and empty or null text leaves it untouched.
     */
    fun measureText(bounds: IntArray) {
        val text: CharSequence? = text
        if (text != null && text.isNotEmpty()) {
            val r = Rect()
            paint.getTextBounds(text.toString(), 0, text.length, r)
            bounds[0] = r.width()
            bounds[1] = r.height()
        }
    }

    override fun draw(canvas: Canvas) {
        if (isCircle) {
            // For example, specs of 40 by 24 give a circle of diameter 40 centred at (20, 20), and
            // the view's width and height are both set to 40.
            val d = max(measuredHeight, measuredWidth)
            val r = d / 2
            height = d
            width = d
            canvas.drawCircle(r.toFloat(), r.toFloat(), r.toFloat(), circlePaint!!)
        }
        try {
            super.draw(canvas)
        } catch (e: StackOverflowError) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Keeps the offered spec sizes before delegating. A failure in the text view's own
        // measuring is printed rather than thrown.
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Values 0 to 3 load bold, medium, regular and italic Roboto through FontCache; any other
     * value keeps the current typeface.
     */
    internal fun setFontType(type: Int) {
        when (type) {
            0 -> typeface = FontCache.loadTypeface("fonts/Roboto-Bold.ttf", context)
            1 -> typeface = FontCache.loadTypeface("fonts/Roboto-Medium.ttf", context)
            2 -> typeface = FontCache.loadTypeface("fonts/Roboto-Regular.ttf", context)
            3 -> typeface = FontCache.loadTypeface("fonts/Roboto-Italic.ttf", context)
        }
    }

    open fun setStyleTextView(styleText: Int) {
        // Below API 23 only the context-taking setTextAppearance exists.
        if (Build.VERSION.SDK_INT < 23) {
            setTextAppearance(context, styleText)
        } else {
            setTextAppearance(styleText)
        }
        // Re-reads the SendoTextView attributes from the style resource, so a style can set
        // circle, underline or font. Attributes the style omits return to their defaults.
        applyAttributes(context?.obtainStyledAttributes(styleText, R.styleable.SendoTextView))
    }
}
