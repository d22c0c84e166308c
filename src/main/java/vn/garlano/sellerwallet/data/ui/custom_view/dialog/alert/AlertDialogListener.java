/*
 * Click callback the alert layout calls on its bound handler.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert;

import android.view.View;

public interface AlertDialogListener {
    void onAlertClick(View view);
}
