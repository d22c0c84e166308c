/*
 * Dialog that inflates its bound layout, registers itself as the layout's click handler, and
 * closes when the alert action fires.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.binding.AlertDialogBinding;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerDialog;

public class AlertDialog extends BaseSellerDialog implements AlertDialogListener {

    private AlertDialogBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AlertDialogBinding.inflate(inflater, container, false);
        // The layout reaches onAlertClick through this handler variable; without it the click
        // would have no target.
        binding.setAlert(this);
        return binding.getRoot();
    }


    /**
     * Any alert click only dismisses the dialog, whichever view raised it.
     */
    @Override
    public void onAlertClick(View view) {
        dismiss();
    }
}
