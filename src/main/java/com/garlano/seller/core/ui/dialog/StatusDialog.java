package com.garlano.seller.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlano.seller.core.callback.ActionClickListener;

/**
 * A result dialog: a title, a line of text and one action button. A success shows the info icon,
 * a failure the alert icon. The action runs the listener (if any), then closes the dialog.
 */
public class StatusDialog {
    private final AlertDialog dialog;

    public StatusDialog(Activity activity, String title, String message, String actionText,
                        boolean isSuccess, final ActionClickListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(isSuccess ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setPositiveButton(actionText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onActionClick(v);
                    }
                    dialog.dismiss();
                });
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
