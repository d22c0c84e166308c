/*
 * Adapts android.widget.Scroller to the ScrollDriver contract by forwarding every property and
 * call one-to-one. The factory picks it for devices too old for OverScroller.
 */
package com.renrilor.feature.chat.scroll

import android.content.Context
import android.widget.Scroller

class LegacyScroller(context: Context) : ScrollDriver() {
    private val scroller: Scroller = Scroller(context)

    override val isFinished: Boolean
        get() = scroller.isFinished

    override val currX: Int
        get() = scroller.currX

    override val currY: Int
        get() = scroller.currY

    override fun computeOffset(): Boolean {
        return scroller.computeScrollOffset()
    }

    override fun forceFinish(finished: Boolean) {
        scroller.forceFinished(finished)
    }

    override fun fling(
        startX: Int,
        startY: Int,
        velocityX: Int,
        velocityY: Int,
        minX: Int,
        maxX: Int,
        minY: Int,
        maxY: Int,
        overX: Int,
        overY: Int
    ) {
        // Scroller.fling has no overscroll range, so overX and overY are accepted for the shared
        // signature but not passed on.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY)
    }
}
