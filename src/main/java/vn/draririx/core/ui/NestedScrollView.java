/*
 * A scroll view that reports the exact ACTION_DOWN and ACTION_UP touch actions to an optional
 * listener before normal dispatch. It also ignores fling gestures.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public interface TouchListener {
        void onUp(MotionEvent event);

        void onDown(MotionEvent event);
    }

    private TouchListener touchListener;

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener is called whether or not the event is later consumed. Other actions,
        // including cancel and pointer events, are not reported.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchListener != null) touchListener.onDown(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) touchListener.onUp(ev);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnTouchExListener(TouchListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void fling(int velocityY) {

    }

    private void initView(Context context) {
    }
}
