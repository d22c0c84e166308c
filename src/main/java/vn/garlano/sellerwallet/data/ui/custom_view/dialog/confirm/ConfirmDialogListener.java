/*
 * Positive and negative click callbacks the confirm layout calls on its handler.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm;

import android.view.View;

public interface ConfirmDialogListener {
    void onPositiveClick(View view);
    void onNegativeClick(View view);
}
