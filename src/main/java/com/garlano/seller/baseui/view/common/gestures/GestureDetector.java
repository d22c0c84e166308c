/*
 * Touch contract: onTouchEvent consumes MotionEvents, reports to an OnGestureListener, and exposes
 * whether scaling or dragging is in progress.
 */
package com.garlano.seller.baseui.view.common.gestures;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent ev);
}
