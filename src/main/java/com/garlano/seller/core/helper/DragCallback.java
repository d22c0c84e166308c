/*
 * Declares three hooks, named for beginning, resetting and finishing a drag.
 */
package com.garlano.seller.core.helper;

public interface DragCallback {
    void onFinish();
    void beginDrag();
    void resetDrag();
}
