/*
 * Confirm and cancel click handlers that ShowAlertDialog implements and binds to its layout.
 */
package vn.garlano.video_sku_sdk.ui.dialog.upload_dialog;

import android.view.View;

public interface ShowAlertListener {
    void onConfirmClicked(View view);

    void onCancelClicked(View view);
}
