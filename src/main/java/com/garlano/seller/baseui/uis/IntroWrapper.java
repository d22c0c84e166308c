package com.garlano.seller.baseui.uis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Container of the intro screen. Every touch passing through it is shown to the gesture detector
 * first, so swipes over the carousel can be caught; the children still get the events.
 */
public class IntroWrapper extends FrameLayout {
    private GestureDetector gestureDetector;

    public IntroWrapper(Context context) {
        super(context);
    }

    public IntroWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
