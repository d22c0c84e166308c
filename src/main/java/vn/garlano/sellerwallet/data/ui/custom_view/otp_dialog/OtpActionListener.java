/*
 * Declares the cancel and resend callbacks the OTP dialog implements.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import android.view.View;

public interface OtpActionListener {
    void onCancelClicked(View view);

    void onResendClicked(View view);
}
