/*
 * Resend and cancel click callbacks, implemented by the sheet.
 */
package vn.garlano.sellerwallet.data.ui.link_evrevex;

import android.view.View;

public interface LinkEvrevexListener {
    void onResendClick(View view);

    void onCancelClick(View view);
}
