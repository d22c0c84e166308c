/*
 * Callbacks a gesture detector invokes for drag deltas, flings with start point and velocity, and
 * scaling about a focus point.
 */
package com.garlano.seller.baseui.view.common.gestures;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
