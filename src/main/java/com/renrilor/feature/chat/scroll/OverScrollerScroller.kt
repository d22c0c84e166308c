/*
 * Adapts android.widget.OverScroller to the ScrollDriver contract by forwarding each property and
 * call to one private instance. It also exposes that instance to subclasses such as
 * HoneycombScroller.
 */
package com.renrilor.feature.chat.scroll

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.widget.OverScroller

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
open class OverScrollerScroller(context: Context) : ScrollDriver() {
    private val scroller: OverScroller = OverScroller(context)

    override val isFinished: Boolean
        get() = scroller.isFinished

    override val currX: Int
        get() = scroller.currX

    override val currY: Int
        get() = scroller.currY

    override fun computeOffset(): Boolean {
        return scroller.computeScrollOffset()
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
        // Unlike the legacy driver, the overscroll distances reach the scroller, so a fling may
        // run past the min/max bounds by up to overX and overY.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY)
    }

    override fun forceFinish(finished: Boolean) {
        scroller.forceFinished(finished)
    }

    protected fun getScroller(): OverScroller {
        return scroller
    }
}
