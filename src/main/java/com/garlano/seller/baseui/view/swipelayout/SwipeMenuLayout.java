/*
 * The row needs setSwipeIO and then updateFinishInflate before it does anything. Until contentView
 * is found, both touch handlers fall back to FrameLayout's. Only the content view moves, through
 * translationX: a positive offset shows the left menu, a negative one the right, and the menus
 * stay in place under it. Once a drag passes the touch slop the row takes it from its children and
 * the content follows the finger, clamped to the menu widths. On release the content snaps open
 * past half a menu's width or closes, and each step is reported through SwipeListener.
 */
package com.garlano.seller.baseui.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose content slides sideways to show a menu behind it: sliding right shows the left
 * menu, sliding left the right menu. The three views are found by the ids that SwipeIO gives.
 */
public class SwipeMenuLayout extends FrameLayout {

    public interface SwipeIO {
        int onGetLayoutContent();

        int onGetLayoutLeft();

        int onGetLayoutRight();
    }

    public interface SwipeListener {
        void onRightClose(SwipeMenuLayout layout);

        void onRightOpen(SwipeMenuLayout layout);

        void onLeftClose(SwipeMenuLayout layout);

        void onLeftOpen(SwipeMenuLayout layout);

        void canAutoOpen(SwipeMenuLayout layout);

        void canAutoClose(SwipeMenuLayout layout);
    }

    private SwipeIO swipeIO;
    private SwipeListener mSwipeListener;
    private View contentView;
    private View leftView;
    private View rightView;
    private boolean swipeLeftEnable = true;
    private boolean swipeRightEnable = true;
    private float downX;
    private float startTranslation;
    private boolean dragging;
    /**
     * The platform's minimum finger travel, in pixels, before a move counts as a drag; smaller
     * moves stay with the children as taps.
     */
    private final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeIO(SwipeIO swipeIO) {
        this.swipeIO = swipeIO;
    }

    public void setMSwipeListener(SwipeListener listener) {
        this.mSwipeListener = listener;
    }

    /** Finds the content and menu views by the SwipeIO's ids; call after setSwipeIO. */
    public void updateFinishInflate() {
        if (swipeIO == null) return;
        contentView = findViewById(swipeIO.onGetLayoutContent());
        leftView = findViewById(swipeIO.onGetLayoutLeft());
        rightView = findViewById(swipeIO.onGetLayoutRight());
        // Brought to the front so it draws over both menus, which show only where it has slid
        // away.
        if (contentView != null) contentView.bringToFront();
    }

    /** The left menu: shown by sliding the content to the right. */
    public void setSwipeLeftEnable(boolean enable) {
        swipeLeftEnable = enable;
    }

    /** The right menu: shown by sliding the content to the left. */
    public void setSwipeRightEnable(boolean enable) {
        swipeRightEnable = enable;
    }

    public boolean isMenuOpen() {
        // Any non-zero offset counts as open, even part way through a drag or a closing animation.
        return contentView != null && contentView.getTranslationX() != 0f;
    }

    public void smoothOpenLeftMenu() {
        if (contentView == null || leftView == null || !swipeLeftEnable) return;
        // Opening sets the offset to exactly the menu's width, e.g. 180 for a 180-pixel menu. The
        // listener is told at once, before the 200 ms slide ends.
        contentView.animate().translationX(leftView.getWidth()).setDuration(200).start();
        if (mSwipeListener != null) mSwipeListener.onLeftOpen(this);
    }

    public void smoothOpenRightMenu() {
        if (contentView == null || rightView == null || !swipeRightEnable) return;
        contentView.animate().translationX(-rightView.getWidth()).setDuration(200).start();
        if (mSwipeListener != null) mSwipeListener.onRightOpen(this);
    }

    /** Slides the content back over the menus in the given time (0 closes at once). */
    public void smoothCloseMenu(int duration) {
        if (contentView == null) return;
        // Read before moving so the listener can tell which menu was open: positive means left,
        // negative means right, and zero calls neither.
        float from = contentView.getTranslationX();
        if (duration <= 0) {
            // Cancelling first stops a running open animation from carrying the content away again
            // after the reset.
            contentView.animate().cancel();
            contentView.setTranslationX(0f);
        } else {
            contentView.animate().translationX(0f).setDuration(duration).start();
        }
        if (mSwipeListener != null) {
            if (from > 0) mSwipeListener.onLeftClose(this);
            else if (from < 0) mSwipeListener.onRightClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point and the start offset are kept here because, once the row
                // intercepts, the move events go to onTouchEvent, which measures from them.
                downX = ev.getX();
                startTranslation = contentView.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel is measured. With a slop of 16 pixels, a 10-pixel
                // sideways move still reaches the child and a 20-pixel one is taken by this row.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = contentView.getTranslationX();
                // Returning true on a down that no child took keeps the following events coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from where it started. With a start of 0, a finger
                // moved 250 right and a left menu 200 wide, 250 is clamped to 200. A disabled or
                // absent side clamps to 0, so the content can't slide onto it.
                float x = startTranslation + ev.getX() - downX;
                float max = swipeLeftEnable && leftView != null ? leftView.getWidth() : 0;
                float min = swipeRightEnable && rightView != null ? -rightView.getWidth() : 0;
                contentView.setTranslationX(Math.max(min, Math.min(max, x)));
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A touch that never moved is left to the default handling, such as a click.
                if (!dragging) break;
                dragging = false;
                float t = contentView.getTranslationX();
                // Past half a menu's width the menu snaps open, otherwise it shuts. With a
                // 300-pixel right menu, -160 opens it and -120 closes it.
                if (leftView != null && t > leftView.getWidth() / 2f) {
                    if (mSwipeListener != null) mSwipeListener.canAutoOpen(this);
                    smoothOpenLeftMenu();
                } else if (rightView != null && t < -rightView.getWidth() / 2f) {
                    if (mSwipeListener != null) mSwipeListener.canAutoOpen(this);
                    smoothOpenRightMenu();
                } else {
                    // canAutoClose comes before the slide back, and smoothCloseMenu then also
                    // reports which menu closed.
                    if (mSwipeListener != null) mSwipeListener.canAutoClose(this);
                    smoothCloseMenu(200);
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
