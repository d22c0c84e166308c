/*
 * Yes/no dialog that shows a message passed to its constructor and reports a positive answer to an
 * optional listener. The layout gets the message and this dialog as its click handler, and both
 * buttons end by dismissing the dialog.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.binding.DialogConfirmBinding;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerDialog;

public class ConfirmDialog extends BaseSellerDialog implements ConfirmDialogListener {

    private DialogConfirmBinding binding;
    private String message;
    private ConfirmClickListener listener;

    public ConfirmDialog() {
    }

    public ConfirmDialog(String message) {
        this.message = message;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogConfirmBinding.inflate(inflater, container, false);
        // A null message still reaches the layout here, before onViewCreated closes the dialog.
        binding.setMessage(message);
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored instance has no message or listener to confirm with, so it closes itself.
        if (message == null) {
            dismiss();
        }
    }

    @Override
    public void onNegativeClick(View view) {
        dismiss();
    }

    @Override
    public void onPositiveClick(View view) {
        // The listener runs before dismiss, and the dialog closes even when no listener was set.
        if (listener != null) {
            listener.onConfirm(view);
        }
        dismiss();
    }

    /**
     * Optional; without a listener a positive click only closes the dialog.
     */
    public void setConfirmClickListener(ConfirmClickListener listener){
        this.listener = listener;
    }
}
