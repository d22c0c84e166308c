/*
 * Shows custom toasts with a red background for failures and a green one for successes, built from
 * the component_toast layout. Each make method inflates a fresh view, sets its text and
 * background, places the toast at the top centre and calls show at once, so callers do not call
 * show themselves. The int overloads resolve a string resource and delegate to the CharSequence
 * versions.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.garlano.seller.baseui.R;

public class SToast extends Toast {

    private Context context;

    public SToast(Context base) {
        super(base);
        context = base;
    }

    /**
     * errorMessageRes must be a valid string resource id; getString throws
     * Resources.NotFoundException otherwise.
     */
    public void makeFailureView(int errorMessageRes) {
        makeFailureView(context.getResources().getString(errorMessageRes));
    }

    public void makeSuccessView(int messageRes) {
        makeSuccessView(context.getResources().getString(messageRes));
    }

    public void makeFailureView(CharSequence errorMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_toast, null);
        STextView tv = (STextView) view.findViewById(R.id.tv_toast);
        View toast_rootview = view.findViewById(R.id.toast_rootview);
        toast_rootview.setBackgroundResource(R.drawable.toast_red_bg);
        tv.setText(errorMessage);
        setView(view);
        setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
        // The vertical margin is a fraction of the container height, so 0.1f sets the toast about
        // a tenth of the screen down from the top edge.
        setMargin(0f, 0.1f);
        setDuration(Toast.LENGTH_SHORT);
        show();
    }

    public void makeSuccessView(CharSequence successMessage) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_toast, null);
        STextView tv = (STextView) view.findViewById(R.id.tv_toast);
        View toast_rootview = view.findViewById(R.id.toast_rootview);
        toast_rootview.setBackgroundResource(R.drawable.toast_green_bg);
        tv.setText(successMessage);
        setView(view);
        setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
        setMargin(0f, 0.1f);
        setDuration(Toast.LENGTH_SHORT);
        show();
    }

    /**
     * time goes unchanged to setDuration, so it takes the same values as any Toast duration,
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public void makeFailureView(CharSequence errorMessage, int time) {
        View view = LayoutInflater.from(context).inflate(R.layout.component_toast, null);
        STextView tv = (STextView) view.findViewById(R.id.tv_toast);
        View toast_rootview = view.findViewById(R.id.toast_rootview);
        toast_rootview.setBackgroundResource(R.drawable.toast_red_bg);
        tv.setText(errorMessage);
        setView(view);
        setGravity(Gravity.TOP|Gravity.CENTER, 0, 0);
        setMargin(0f, 0.1f);
        setDuration(time);
        show();
    }
}
