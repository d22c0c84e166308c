package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for daimajia's SwipeLayout (the served AAR is built on the old support library, which
 * the registry does not serve): the first child is the bottom view with the actions, the last
 * child the surface. open() shows the actions, close() hides them again.
 */
public class SwipeLayout extends FrameLayout {
    private boolean opened;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public void open() {
        opened = true;
        applyState();
    }

    public void close() {
        opened = false;
        applyState();
    }

    public boolean isOpened() {
        return opened;
    }

    private void applyState() {
        if (getChildCount() < 2) return;
        View bottom = getChildAt(0);
        View surface = getChildAt(getChildCount() - 1);
        bottom.setVisibility(opened ? VISIBLE : INVISIBLE);
        surface.setVisibility(opened ? INVISIBLE : VISIBLE);
    }
}
