/*
 * Called with the clicked view when the confirm dialog's positive action fires.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm;

import android.view.View;

public interface ConfirmClickListener {
    void onConfirm(View view);
}
