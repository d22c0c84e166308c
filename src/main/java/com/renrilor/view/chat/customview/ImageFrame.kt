/*
 * Frame layout that clips everything its children draw to a rounded rectangle, with all four
 * corners set to the margin_8 dimension. The clip path is rebuilt on every dispatchDraw from the
 * canvas size, so it follows size changes. init puts the view on a software layer, and nothing is
 * drawn when the canvas is null.
 */
package com.renrilor.view.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.garlano.module.R

class ImageFrame : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.let {
            // Saving before the clip and restoring after it limits the clip to the children drawn
            // by super.dispatchDraw.
            val saveCount = it.save()
            val path = Path()
            val radius = context.resources.getDimension(R.dimen.margin_8)
            // The eight values are the x and y radii for top-left, top-right, bottom-right and
            // bottom-left, in that order.
            val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            val rect = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
            path.addRoundRect(rect, radii, Path.Direction.CW)
            it.clipPath(path)
            super.dispatchDraw(it)
            it.restoreToCount(saveCount)
        }
    }

    fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

}
