/*
 * Intercepts vertical drags over its children and moves the drag view by translationY, between 0
 * and dragRange. onInterceptTouchEvent decides at the first move past the touch slop whether the
 * gesture is a drag. From then on onTouchEvent follows the finger, and on release settle animates
 * to a state, stores it in expanded and calls the listener. Set the drag view before the drag
 * range, since setDragRange moves the view only if it is already set.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a panel (the drag view) that the user drags vertically between expanded, at its laid-out
 * place, and collapsed, moved down by the drag range. While expanded, a downward drag is taken
 * only when the scrollable view inside the panel is at its top. Releasing past half the range
 * settles on the nearer state and tells the listener.
 */
public class DraggableLayout extends FrameLayout {
    private static final int SETTLE_DURATION = 200;

    private View dragView;
    private View scrollableView;
    private int dragRange;
    private boolean expanded;
    private float downY;
    private float startTranslation;
    private boolean dragging;
    private final int touchSlop;
    private final ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    private DraggableLayoutListener listener;

    public DraggableLayout(Context context) {
        this(context, null);
    }

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setDragRange(int dragRange) {
        // A negative range becomes 0, which turns dragging off; a collapsed panel jumps to the new
        // range at once.
        this.dragRange = Math.max(0, dragRange);
        if (dragView != null && !expanded) {
            dragView.setTranslationY(this.dragRange);
        }
    }

    public void setDraggableListener(DraggableLayoutListener listener) {
        this.listener = listener;
    }

    public void expand() {
        settle(true);
    }

    public void collapse() {
        settle(false);
    }

    private void settle(final boolean expand) {
        // The state and the listener change at once, before the 200 ms animation ends, and the
        // listener is told even when the state is unchanged.
        expanded = expand;
        if (dragView != null) {
            dragView.animate().translationY(expand ? 0 : dragRange).setDuration(SETTLE_DURATION).start();
        }
        if (listener != null) {
            if (expand) {
                listener.onExpandedDraggable();
            } else {
                listener.onCollapsedDraggable();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || dragView == null || dragRange == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                // The starting translation is kept so the drag continues from wherever the panel
                // was.
                startTranslation = dragView.getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    boolean up = dy < 0;
                    boolean atTop = scrollableViewHelper.getScrollableViewScrollPosition(scrollableView) == 0;
                    // When expanded, only a downward drag is taken, and only while the inner view
                    // reports position 0; when collapsed, only an upward drag is taken. Once true,
                    // it stays true until the gesture ends, because later events go to
                    // onTouchEvent.
                    dragging = expanded ? (!up && atTop) : up;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A collapsed panel with range 600 dragged up 350 px goes to 250. On release 250
                // is under 300, so it expands; a drag of 250 px stops at 350 and collapses back.
                float y = startTranslation + ev.getRawY() - downY;
                dragView.setTranslationY(Math.max(0, Math.min(dragRange, y)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                settle(dragView.getTranslationY() < dragRange / 2f);
                break;
            default:
                break;
        }
        return true;
    }

    public interface DraggableLayoutListener {
        void onCollapsedDraggable();

        void onExpandedDraggable();
    }
}
