/*
 * Builds a two-button AlertDialog. The resource-id constructor turns the title and message into
 * strings, the next constructor supplies the platform OK and Cancel labels, and the last one sets
 * everything. Each Runnable is wrapped so that a click runs it if it is present.
 */
package com.garlano.seller.baseui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Yes/no alert. The positive button runs yes and the negative button runs no; either may be null.
 */
public class SendoDialog extends AlertDialog {

    public SendoDialog(Context context, int title, int message, Runnable yes, Runnable no) {
        this(context, context.getString(title), context.getString(message), yes, no);
    }

    public SendoDialog(Context context, String title, String message, Runnable yes, Runnable no) {
        this(context, title, message, context.getString(android.R.string.ok), context.getString(android.R.string.cancel), yes, no);
    }

    public SendoDialog(Context context, String title, String message, String yesText, String noText, Runnable yes, Runnable no) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, yesText, runOnClick(yes));
        setButton(BUTTON_NEGATIVE, noText, runOnClick(no));
    }

    private static DialogInterface.OnClickListener runOnClick(final Runnable action) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null action leaves the button doing only the dialog's own dismissal, which
                // AlertDialog performs after the listener returns.
                if (action != null) {
                    action.run();
                }
            }
        };
    }

    /**
     * Same as show(); the constructors never display the dialog themselves.
     */
    public void showDialog() {
        show();
    }
}
