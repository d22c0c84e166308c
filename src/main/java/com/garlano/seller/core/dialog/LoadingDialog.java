package com.garlano.seller.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The waiting dialog shown while a save or a request runs: a spinner that the user can't dismiss.
 * The second argument is the dialog's theme; callers that pass a string id instead get the
 * default dialog theme.
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, isStyle(context, themeResId) ? themeResId : 0);
        setCancelable(false);
    }

    private static boolean isStyle(Context context, int resId) {
        try {
            return "style".equals(context.getResources().getResourceTypeName(resId));
        } catch (android.content.res.Resources.NotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
