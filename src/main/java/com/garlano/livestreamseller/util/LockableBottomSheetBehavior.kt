/*
 * Extends the Material bottom sheet behavior so that dragging can be switched off at runtime.
 * While swipeEnabled is false, every callback it overrides skips the base behavior. Touch
 * interception and handling return false, so events go to the child, and nested scrolls are
 * neither started nor pre-consumed.
 */
package com.garlano.livestreamseller.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    /**
     * Read on each callback, so a change takes effect on the next event; setting it does not move
     * the sheet or change its state.
     */
    var swipeEnabled = true
    
    constructor() : super()
    /**
     * Constructor with context and attributes, the form CoordinatorLayout uses when the behavior
     * is named in layout XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    
    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean = when {
        swipeEnabled -> super.onInterceptTouchEvent(parent, child, event)
        else -> false
    }
    
    /**
     * Returning false leaves the fling to the scrolling child instead of letting the sheet settle
     * from it.
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, velocityX: Float, velocityY: Float
    ): Boolean {
        return if (swipeEnabled) super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        else false
    }
    
    /**
     * When disabled, nothing is written into consumed, so the scrolling child keeps the whole dy.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        if (swipeEnabled)
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }
    
    /**
     * Returning false means the coordinator sends this behavior no further nested-scroll calls for
     * that gesture.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {
        return if (swipeEnabled) super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
        else false
    }
    
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V, target: View, type: Int
    ) {
        // If swipeEnabled turns false during a nested scroll, the base class does not receive this
        // stop call.
        if (swipeEnabled)
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
    }
    
    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V, event: MotionEvent
    ): Boolean = when {
        swipeEnabled -> super.onTouchEvent(parent, child, event)
        else -> false
    }
}
