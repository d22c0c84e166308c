/*
 * Shows a dialog whose title, body, button text and cancel-button visibility are stored first and
 * pushed into a data-binding layout when the view is created. Button clicks go straight from the
 * layout to the AlertButtonListener set as its callback. The dialog handles no clicks itself and
 * never dismisses itself.
 */
package vn.garlano.video_sku_sdk.ui.dialog.custom_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.binding.CustomAlertDialogBinding;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoDialog;

public class CustomAlertDialog extends BaseVideoDialog {

    private String title;
    private String message;
    private String buttonText;

    private AlertButtonListener listener;
    private CustomAlertDialogBinding binding;

    private boolean cancelable;

    public CustomAlertDialog(String title, String message, String buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
    }

    public void setListener(AlertButtonListener listener) {
        this.listener = listener;
    }

    public void setCancelVisible(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CustomAlertDialogBinding.inflate(inflater, container, false);

        // The listener and cancel flag are read only here, so setListener and setCancelVisible
        // must be called before onCreateView to take effect.
        binding.setCallback(listener);
        binding.setTitle(title);
        binding.setBody(message);
        binding.setButtonText(buttonText);

        binding.setShowCancel(cancelable);

        return binding.getRoot();
    }
}
