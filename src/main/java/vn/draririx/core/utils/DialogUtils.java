/*
 * Builds and shows themed alert, confirm and progress dialogs, then hands each shown dialog to the
 * FontManager singleton so its text views get the app fonts. Fonts are applied after show()
 * because the dialog's views exist only then. styleDialog restyles a dialog that is already shown,
 * and dismissDelayed closes one shortly afterwards through a shared handler.
 * FontManager.initInstance must have run before any show method, since getInstance returns null
 * otherwise.
 */
package vn.draririx.core.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import vn.draririx.core.R;

public class DialogUtils {

    /**
     * Created with the looper of the thread that first loads this class, so that thread must have
     * one; every delayed dismissal runs there.
     */
    static final Handler handler = new Handler();

    /**
     * Each style or background id of 0 leaves that part as it is. The dialog must already be shown
     * so the title, message and buttons can be found. The title is looked up with the alertTitle
     * id from this library's resources.
     */
    public static AlertDialog styleDialog(Context context, AlertDialog dialog, @StyleRes int titleStyle, @StyleRes int contentStyle, @DrawableRes int positiveBackground, @StyleRes int positive, @DrawableRes int negativeBackground, @StyleRes int negative) {

        TextView textView = dialog.findViewById(R.id.alertTitle);
        if (titleStyle != 0) {
            textView.setTextAppearance(context, titleStyle);
        }
        textView = dialog.findViewById(android.R.id.message);
        if (contentStyle != 0) {
            textView.setTextAppearance(context, contentStyle);
        }
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveBackground != 0) {
            button.setBackgroundResource(positiveBackground);
        }
        if (positive != 0) {
            button.setTextAppearance(context, positive);
        }
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeBackground != 0) {
            negativeButton.setBackgroundResource(negativeBackground);
        }
        if (negative != 0) {
            negativeButton.setTextAppearance(context, negative);
        }
        // Sets only the bottom padding of the button bar, taken as the parent of the positive
        // button, and keeps its other sides.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.core_item_margin3);
        ViewGroup viewGroup = (ViewGroup) button.getParent();
        viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), padding);
        return dialog;
    }

    /**
     * Dismisses 23 ms later on the shared handler. A null dialog is ignored, and any exception
     * thrown by dismiss is swallowed.
     */
    public static void dismissDelayed(final Dialog dialog) {
        if (dialog != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }
            }, 23);
        }
    }

    /**
     * Builds a one-button alert with a string message; no negative button is set.
     */
    public static AlertDialog showAlert(@NonNull Context context, @StringRes int title, String message, boolean cancelable, @StringRes int positive, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Core_Dialog_Alert);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, positiveListener);
        AlertDialog alertDialog = builder.show();
        FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);
        return alertDialog;
    }

    public static AlertDialog showConfirmDialog(@NonNull Context context, @StringRes int title, @StringRes int message, boolean cancelable, @StringRes int positive, DialogInterface.OnClickListener positiveListener, @StringRes int negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Core_Dialog_Alert);
        AlertDialog alertDialog;
        // A negative button is added only when a negative listener is given or the negative text
        // is the library's default confirm text. Otherwise only the positive button shows; for
        // example, a custom negative text with a null listener is dropped.
        if (negativeListener != null || negative == R.string.core_confirm_dialog_negative_button_text) {
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setNegativeButton(negative, negativeListener)
                    .setPositiveButton(positive, positiveListener);
            alertDialog = builder.show();
            FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);

        } else {
            builder.setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(positive, positiveListener);
            alertDialog = builder.show();
            FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);
        }

        return alertDialog;
    }

    /**
     * Always shows both buttons, and takes the message as a string rather than a resource.
     */
    public static AlertDialog showAlertWithNegative(@NonNull Context context, @StringRes int title, String message, boolean cancelable,
                                                    @StringRes int positive, DialogInterface.OnClickListener positiveListener, @StringRes int negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Core_Dialog_Alert);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);
        AlertDialog alertDialog = builder.show();
        FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);
        return alertDialog;
    }

    /**
     * Like showAlertWithNegative but with no title.
     */
    public static AlertDialog showMessageDialog(@NonNull Context context, @NonNull String message, boolean cancelable, @StringRes int positive, DialogInterface.OnClickListener positiveListener, @StringRes int negative, DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Core_Dialog_Alert);
        builder.setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener);
        AlertDialog alertDialog = builder.show();
        FontManager.getInstance().applyFontToAppCompatDialog(alertDialog);
        return alertDialog;
    }

    public static ProgressDialog showProgressDialog(@NonNull Context context, String title, @NonNull String message, boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.Core_Dialog_Alert);
        // On API 19 and lower the window background is made transparent before showing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.show();
        // ProgressDialog extends the platform AlertDialog, so the platform parentPanel lookup is
        // used rather than the AppCompat one.
        FontManager.getInstance().applyFontToDialog(dialog);

        return dialog;
    }
}
