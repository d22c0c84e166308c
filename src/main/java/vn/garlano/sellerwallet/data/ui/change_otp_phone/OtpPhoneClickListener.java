/*
 * Click handler for the phone screen's send button, bound through its layout.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import android.view.View;

public interface OtpPhoneClickListener {
    void onSendClick(View view);
}
