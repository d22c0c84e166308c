package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of the notification centre; its users need only NestedScrollView behaviour.
 */
public class StickyScrollViewItems extends NestedScrollView {

    public StickyScrollViewItems(Context context) {
        super(context);
    }

    public StickyScrollViewItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
