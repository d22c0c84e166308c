/*
 * Confirm and cancel click callbacks, each given the clicked view.
 */
package vn.garlano.video_sku_sdk.ui.dialog.custom_dialog;

import android.view.View;

public interface AlertButtonListener {
    void onConfirmClicked(View view);
    void onCancelClicked(View view);
}
