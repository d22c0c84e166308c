/*
 * Wraps ScrollView so scrolling can be switched off and several listeners can follow vertical
 * scroll changes. onTouchEvent and onInterceptTouchEvent both check enableScrolling, and when it
 * is false they return false, so the view neither takes touches from its children nor moves.
 * onScrollChanged calls every registered listener, in the order added, whenever the vertical
 * offset changes, and fling sets a flag that onScrollChanged later clears.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.util.ArrayList;

public class SScrollView extends ScrollView {

    private static final String TAG = "SScrollView";
    /**
     * Listeners are kept in insertion order with duplicates allowed; there is no removal method,
     * so each one stays registered as long as the view lives.
     */
    protected ArrayList<ViewTreeObserver.OnScrollChangedListener> mOnScrollChangedListener = new ArrayList<ViewTreeObserver.OnScrollChangedListener>();
    protected boolean enableScrolling = true;
    protected boolean mIsFling = false;

    public SScrollView(Context context) {
        super(context);
    }

    public SScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener listener) {
        mOnScrollChangedListener.add(listener);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mIsFling = true;
    }

    public boolean isEnableScrolling() {
        return enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnableScrolling()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mOnScrollChangedListener != null && mOnScrollChangedListener.size() > 0) {
            // Only vertical movement notifies; a scroll that changes x alone calls no listener.
            if (y != oldy) {
                for (int i = 0; i < mOnScrollChangedListener.size(); i++) {
                    mOnScrollChangedListener.get(i).onScrollChanged();
                }
            }
            if (mIsFling) {
                // The fling flag drops when a step moves less than 2 px, when y reaches the
                // measured height, or when y returns to the top.
                if (Math.abs(y - oldy) < 2 || y >= getMeasuredHeight() || y == 0) {
                    for (int i = 0; i < mOnScrollChangedListener.size(); i++) {
                        ViewTreeObserver.OnScrollChangedListener scrollListener = mOnScrollChangedListener.get(i);
                    }
                    mIsFling = false;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnableScrolling()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }
}
