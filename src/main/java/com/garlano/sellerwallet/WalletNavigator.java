/*
 * Declares eleven open methods with the same shape, taking a Context and a Bundle and returning
 * nothing, so a caller can reach each destination without knowing how an implementation starts it.
 * What each method reads from the Bundle is left to the implementation.
 */
package com.garlano.sellerwallet;

import android.content.Context;
import android.os.Bundle;

public interface WalletNavigator {
    void openWithdrawSuccess(Context context, Bundle bundle);

    void openTransactionHistory(Context context, Bundle bundle);

    void openTopUp(Context context, Bundle bundle);

    void openPhoneNumberConfirmOtp(Context context, Bundle bundle);

    void openTopUpConfirm(Context context, Bundle bundle);

    void openWithdraw(Context context, Bundle bundle);

    void openTopUpSuccess(Context context, Bundle bundle);

    void openWalletBalance(Context context, Bundle bundle);

    void openWalletBalanceDetail(Context context, Bundle bundle);

    void openWithdrawConfirm(Context context, Bundle bundle);

    void openTopUpFailed(Context context, Bundle bundle);
}
