package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The app's plain button, as the guide page's layout names it. */
public class SButton extends Button {
    public SButton(Context context) {
        super(context);
    }

    public SButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
