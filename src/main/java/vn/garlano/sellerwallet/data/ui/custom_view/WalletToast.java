/*
 * Builds a plain Toast whose view is the inflated custom_toast_lay layout, with the message placed
 * in its toast_text TextView. The caller must still call show.
 */
package vn.garlano.sellerwallet.data.ui.custom_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vn.garlano.sellerwallet.R;

public class WalletToast extends Toast {

    /**
     * The duration goes straight to setDuration. The return value is a plain Toast, not a
     * WalletToast.
     */
    public static Toast makeText(Context context, String message, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        View customToastLay = LayoutInflater.from(context).inflate(R.layout.custom_toast_lay, null, false);
        TextView toastText = customToastLay.findViewById(R.id.toast_text);
        toastText.setText(message);
        toast.setView(customToastLay);
        return toast;
    }

    protected WalletToast() {
        super(null);
    }
}
