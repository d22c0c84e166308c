/*
 * Builds a plain Toast whose view is the custom_toast_lay layout with the given text in its
 * toast_text label.
 */
package vn.garlano.video_sku_sdk.ui.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import vn.garlano.video_sku_sdk.R;

public class CustomToast extends Toast {

    public static Toast makeToast(Context context, String text, int time) {
        Toast toast = new Toast(context);
        // time is passed straight to setDuration, so it takes Toast's duration constants.
        toast.setDuration(time);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View toastRoot = inflater.inflate(R.layout.custom_toast_lay, null, false);
        TextView toastText = toastRoot.findViewById(R.id.toast_text);
        toastText.setText(text);
        toast.setView(toastRoot);
        return toast;
    }

    /**
     * makeToast returns a plain Toast, so instances of this class do not come from it.
     */
    protected CustomToast() {
        super(null);
    }
}
