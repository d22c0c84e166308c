package com.garlano.seller.baseui.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** A plain progress dialog shown while a long task (an upload) runs: show(), then dismiss(). */
public class StatusProgressBar extends Dialog {

    public StatusProgressBar(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
    }
}
