/*
 * Outside callbacks that ShowAlertDialog calls on confirm or cancel, just before dismissing.
 */
package vn.garlano.video_sku_sdk.ui.dialog.upload_dialog;

import android.view.View;

public interface UploadDialogListener {
    void onConfirm(View view);

    void onCancel(View view);
}
