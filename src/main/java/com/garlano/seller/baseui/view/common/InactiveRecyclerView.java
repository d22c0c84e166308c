package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that does not scroll by itself: it sits inside a scrolling page, which scrolls for it.
 */
public class InactiveRecyclerView extends RecyclerView {
    public InactiveRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public InactiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public InactiveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }
}
