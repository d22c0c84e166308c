/*
 * Frame layout that clips its children to a rectangle with only the top corners rounded to the
 * margin_8 dimension. It works like ImageFrame, using a software layer and a clip path rebuilt
 * from the canvas size on each draw.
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

class ImageFrameHalf : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.let {
            val saveCount = it.save()
            val path = Path()
            val radius = context.resources.getDimension(R.dimen.margin_8)
            // The first four values are the x and y radii of the top-left and top-right corners.
            // The last four are zero, which keeps the bottom-right and bottom-left corners square.
            val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            val rect = RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
            path.addRoundRect(rect, radii, Path.Direction.CW)
            it.clipPath(path)
            // Only the drawing done by super.dispatchDraw is clipped, because restoreToCount
            // removes the clip right after it.
            super.dispatchDraw(it)
            it.restoreToCount(saveCount)
        }
    }

    fun init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

}
