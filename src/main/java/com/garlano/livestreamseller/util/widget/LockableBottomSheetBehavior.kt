/*
 * A BottomSheetBehavior that hands touch and nested-scroll callbacks to the base class only while
 * enabled is true. Otherwise it claims no touches, refuses nested scrolls and pre-flings, and
 * ignores pre-scroll and stop calls, so the sheet does not respond to the user.
 */
package com.garlano.livestreamseller.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    /**
     * Checked in every override; starts true, so by default the behavior acts like a plain
     * BottomSheetBehavior.
     */
    private var enabled = true

    constructor() : super()
    /**
     * The context-and-attrs constructor lets the behavior be named in layout XML through
     * app:layout_behavior.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (enabled) {
            return super.onInterceptTouchEvent(parent, child, event)
        }
        // Returning false leaves the touch for the sheet's children instead of the behavior.
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        if (enabled) {
            return super.onTouchEvent(parent, child, event)
        }
        return false
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        // Returning false means the sheet does not take part in this nested scroll, so the
        // coordinator sends it no pre-scroll or stop calls for it.
        return if (enabled) super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type) else false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Skipping super leaves consumed unchanged, so the scrolling child keeps the whole dy.
        if (enabled) super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        if (enabled) super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (enabled) super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) else false
    }
}
