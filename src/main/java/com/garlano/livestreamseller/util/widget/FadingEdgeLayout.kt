package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The live chat's frame: its lists fade out at the top edge over the length set here (0 for no
 * fade).
 */
class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var topFade = 0

    fun setFadeLength(top: Int, left: Int, bottom: Int, right: Int) {
        topFade = top
        isVerticalFadingEdgeEnabled = top > 0 || bottom > 0
        setFadingEdgeLength(maxOf(top, bottom))
        invalidate()
    }

    override fun getTopFadingEdgeStrength(): Float = if (topFade > 0) 1f else 0f

    override fun getBottomFadingEdgeStrength(): Float = 0f
}
