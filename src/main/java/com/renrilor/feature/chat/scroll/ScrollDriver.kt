/*
 * Defines the scrolling operations that callers drive, plus a factory that picks an implementation
 * by the running platform version.
 */
package com.renrilor.feature.chat.scroll

import android.content.Context
import android.os.Build

abstract class ScrollDriver {
    companion object {
        /**
         * Example: below GINGERBREAD gets LegacyScroller, GINGERBREAD up to just below
         * ICE_CREAM_SANDWICH gets OverScrollerScroller, and anything newer gets HoneycombScroller.
         */
        fun create(context: Context): ScrollDriver =
            when {
                Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ->
                    LegacyScroller(context)

                Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ->
                    OverScrollerScroller(context)

                else ->
                    HoneycombScroller(context)
            }
    }

    abstract val isFinished: Boolean
    abstract val currX: Int
    abstract val currY: Int

    /**
     * Returns true while the animation is still running, as the wrapped platform scrollers do.
     */
    abstract fun computeOffset(): Boolean

    abstract fun fling(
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
    )

    abstract fun forceFinish(finished: Boolean)
}
