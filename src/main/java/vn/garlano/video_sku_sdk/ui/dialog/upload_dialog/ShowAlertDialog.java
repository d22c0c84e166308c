/*
 * Shows a message dialog with an optional progress indicator and an optional cancel button. The
 * layout is bound to the dialog itself as its click handler, so clicks land in onConfirmClicked or
 * onCancelClicked. Each forwards to the UploadDialogListener when one is set and then always
 * dismisses.
 */
package vn.garlano.video_sku_sdk.ui.dialog.upload_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.binding.UploadDialogBinding;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoDialog;

public class ShowAlertDialog extends BaseVideoDialog implements ShowAlertListener {

    private String message;
    private boolean showProgress;
    private UploadDialogListener listener;
    private UploadDialogBinding binding;
    private boolean cancelable;


    public ShowAlertDialog(boolean showProgress, String message) {
        this.showProgress = showProgress;
        this.message = message;
    }

    public void setListener(UploadDialogListener listener) {
        this.listener = listener;
    }

    public void setCancelVisible(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public void onConfirmClicked(View view) {
        if(listener != null){
            listener.onConfirm(view);
        }
        // Dismisses even when no listener is set, so a click always closes the dialog.
        dismiss();
    }

    @Override
    public void onCancelClicked(View view) {
        if(listener != null){
            listener.onCancel(view);
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UploadDialogBinding.inflate(inflater, container, false);
        // Binds this dialog as the layout's ShowAlertListener; fields changed after this point are
        // not pushed to the layout.
        binding.setData(this);
        binding.setMessage(message);
        binding.setShowProgress(showProgress);
        binding.setShowCancel(cancelable);
        return binding.getRoot();
    }
}
