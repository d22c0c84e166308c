package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe-to-reveal row of com.chauthai.swipereveallayout (JCenter only, not on
 * Maven Central): the first child is the view behind (the delete button), the last child the main
 * view. A swipe to the left opens the row (the main view slides aside by the width of the view
 * behind), a swipe to the right or close() shuts it; the listener hears both.
 */
public class SwipeRevealLayout extends FrameLayout {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    private SwipeListener swipeListener;
    private boolean lockDrag;
    private boolean opened;
    private float downX;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        move(true, animation);
    }

    public void close(boolean animation) {
        move(false, animation);
    }

    private void move(boolean open, boolean animation) {
        if (getChildCount() < 2) return;
        View main = getChildAt(getChildCount() - 1);
        float to = open ? -getChildAt(0).getWidth() : 0f;
        if (animation) main.animate().translationX(to).start();
        else main.setTranslationX(to);
        if (opened != open) {
            opened = open;
            if (swipeListener != null) {
                if (open) swipeListener.onOpened(this);
                else swipeListener.onClosed(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            float dx = event.getX() - downX;
            if (dx < -24) open(true);
            else if (dx > 24) close(true);
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && swipeListener != null && getChildCount() > 0
                && getChildAt(0).getWidth() > 0) {
            swipeListener.onSlide(this, Math.min(1f, Math.abs(event.getX() - downX) / getChildAt(0).getWidth()));
        }
        return true;
    }
}
