/*
 * An AppCompatCheckBox with no behaviour of its own: each of the three constructors passes its
 * arguments straight to the superclass.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The app's check box.
 */
public class SCheckBox extends AppCompatCheckBox {
    public SCheckBox(Context context) {
        super(context);
    }

    public SCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
