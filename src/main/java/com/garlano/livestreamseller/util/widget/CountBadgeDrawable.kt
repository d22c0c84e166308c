/*
 * Draws a filled circular badge with a centered white count label near the top-right of its
 * bounds. Callers pass the label as a string through setCount, which stores it, decides whether
 * the badge shows and requests a redraw; draw then reads that shared state. The paints are built
 * once in init from app resources and reused on every draw, and labels longer than two characters
 * get a larger circle.
 */
package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.getColorCompat

class CountBadgeDrawable(context: Context) : Drawable() {

    private var hasCount = false
    private val textBounds = Rect()
    private var count = ""
    private val innerPaint: Paint
    private val outerPaint: Paint
    private val textPaint: Paint

    init {
        val textSize = context.resources.getDimension(R.dimen.s_10sp)
        val backgroundLibrary = Paint().apply {
            color = context.applicationContext.getColorCompat(R.color.s_yellow_dark)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        val backgroundApp = Paint().apply {
            color = context.applicationContext.getColorCompat(R.color.s_yellow_dark)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        val textPaint = Paint().apply {
            color = Color.WHITE
            typeface = Typeface.DEFAULT
            this.textSize = textSize
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
        innerPaint = backgroundLibrary
        outerPaint = backgroundApp
        this.textPaint = textPaint
    }

    fun setCount(count: String) {
        this.count = count
        // Only the exact string "0" hides the badge; any other string, including an empty one,
        // still draws the circles and the text as given.
        hasCount = !count.equals("0", ignoreCase = true)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (!hasCount) {
            return
        }

        val bounds = bounds
        val width = bounds.right - bounds.left
        val height = bounds.bottom - bounds.top
        // The radius is a sixth of the longer side in integer math: for 60x60 bounds the radius is
        // 10, centerX is 54 and centerY is 5, so the badge sits near the top-right corner.
        val radius = Math.max(width, height) / 2 / 3
        val centerX = width - radius - 1f + 5
        val centerY = radius + 1 - 6

        // Labels of up to two characters use circles of radius+5.5 and radius+3.5, while longer
        // labels widen to radius+8.5 and radius+6.5 to fit the text.
        if (count.length <= 2) {
            // Draw badge circle.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                (5.5 + radius).toFloat(),
                outerPaint
            )
            // The inner circle is drawn second, so it covers all of the outer one except a
            // two-pixel rim.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                (3.5 + radius).toFloat(),
                innerPaint
            )
        } else {
            // Draw badge circle.
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                (8.5 + radius).toFloat(),
                outerPaint
            )
            canvas.drawCircle(
                centerX.toFloat(),
                centerY.toFloat(),
                (6.5 + radius).toFloat(),
                innerPaint
            )
        }

        // Measure the count text to center the label vertically on the circle.
        textPaint.getTextBounds(count, 0, count.length, textBounds)
        val textHeight = textBounds.bottom - textBounds.top
        // The baseline sits half the glyph height below centerY, which centers the text
        // vertically: with a text height of 8 and centerY 5, the baseline is 9.
        val textY = centerY + textHeight / 2f

        canvas.drawText(count, centerX.toFloat(), textY.toFloat(), textPaint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    override fun getOpacity(): Int {
        return 0
    }

}
