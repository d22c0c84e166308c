/*
 * Draws a 1.5dp stroked circle whose color fades horizontally across the view between two fixed
 * colors. The gradient and paint are rebuilt on every onDraw, so they follow the current size, and
 * the shader rather than the set color supplies the stroke's colors.
 */
package com.garlano.livestreamseller.util.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.View
import androidx.core.content.ContextCompat
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.dpToPx

class GradientCircleView(context: Context) : View(context) {

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val gradient = LinearGradient(
            0f,
            (height / 2).toFloat(),
            width.toFloat(),
            (height / 2).toFloat(),
            -0x1,
            -0x1aefe3,
            Shader.TileMode.CLAMP
        )

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1.5f.dpToPx()
        paint.color = ContextCompat.getColor(context, R.color.s_red_light)
        paint.isDither = true
        paint.shader = gradient

        // The center uses width for both axes, and the radius of width/2.2 leaves a margin for the
        // stroke: a width of 110 gives center 55 and radius 50.
        canvas.drawCircle((width / 2).toFloat(), (width / 2).toFloat(), width / 2.2f, paint)
    }

}
