/*
 * Confirm and cancel callbacks that PhoneOtpBottomSheet implements and binds to its layout as
 * handler.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import android.view.View;

public interface PhoneOtpListener {

    void onConfirmClick(View view);

    void onCancelClick(View view);
}
