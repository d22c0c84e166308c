package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.util.AttributeSet
import android.view.View
import com.garlano.livestreamseller.R

/**
 * Custom view that fills one outline taken from styled attributes: across the top, down the right
 * edge, back along the bottom to one fifth of the width, then diagonally to the top-left. With the
 * defaults w=100 and h=40, the points are (0,0), (100,0), (100,40), (20,40). The colour defaults
 * to black. onSizeChanged stretches the drawable to the view's bounds, so PathShape scales that
 * outline to the laid-out size.
 */
class SBadgeTopRightView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val badgeDrawable: ShapeDrawable
    init {
        // load the styled attributes and set their properties
        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SBadgeTopRightView,
            0, 0
        )
        val backgroundColor: Int
        val w: Float
        val h: Float

        backgroundColor = attributes.getColor(
            R.styleable.SBadgeTopRightView_sBackgroundColor,
            Color.BLACK
        )
        // w and h only set the path's coordinate space; the drawn size comes from the view bounds.
        w = attributes.getDimension(R.styleable.SBadgeTopRightView_sWidth, 100f)
        h = attributes.getDimension(R.styleable.SBadgeTopRightView_sWidth, 40f)
        attributes.recycle()

        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(w, 0f)
        path.lineTo(w, h)
        path.lineTo(w / 5, h)
        path.lineTo(0f, 0f)

        badgeDrawable = ShapeDrawable(PathShape(path, w, h))
        // FILL_AND_STROKE with a 1-pixel stroke lets the edges reach slightly past the path.
        badgeDrawable.paint.style = Paint.Style.FILL_AND_STROKE
        badgeDrawable.paint.strokeWidth = 1f
        badgeDrawable.paint.color = backgroundColor
    }

    override fun onDraw(canvas: Canvas) {
        badgeDrawable.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        badgeDrawable.setBounds(0, 0, w, h)
    }
}
