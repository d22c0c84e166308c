/*
 * Declares three click callbacks, each receiving the clicked View, for the account-info screen.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import android.view.View;

public interface AccountInfoClickHandler {
    void onLinkEvrevexClick(View view);

    void onChangeEmailClick(View view);

    void onKycVerifyClick(View view);
}
