/*
 * Implements WalletNavigator by building an explicit Intent for one wallet screen per method and
 * starting it from the caller's context. Seven of the ten methods copy the caller's bundle into
 * the intent as extras when it is non-null. The wallet balance method also sets task flags so that
 * the balance screen comes back to the top of the stack. No state is kept between calls, so the
 * methods can be called in any order.
 */
package com.garlano.sellerwallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garlano.sellerwallet.features.view.confirmotp.PhoneNumberConfirmOTPActivity;
import com.garlano.sellerwallet.features.view.history.TransactionHistoryActivity;
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusFailedNotificationActivity;
import com.garlano.sellerwallet.features.view.transaction.statustransaction.TopUpTransactionStatusSuccessNotificationActivity;
import com.garlano.sellerwallet.features.view.transaction.statustransaction.WithDrawTransactionStatusSuccessNotificationActivity;
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpConfirmTransactionActivity;
import com.garlano.sellerwallet.features.view.transaction.topup.TopUpInputMoneyActivity;
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawConfirmTransactionActivity;
import com.garlano.sellerwallet.features.view.transaction.withdraw.WithDrawInputMoneyActivity;
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceActivity;
import com.garlano.sellerwallet.features.view.wallet.walletbalance.WalletBalanceDetailInformationActivity;

public final class ActivityNavigatorImpl implements WalletNavigator {
    @Override
    public void openWithdrawSuccess(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WithDrawTransactionStatusSuccessNotificationActivity.class);
        // Extras are attached only when a bundle is supplied; putExtras copies the bundle's
        // entries into the intent's own extras rather than keeping the bundle object.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openTransactionHistory(Context context, Bundle bundle) {
        // No intent is created at all when the context is null, so the call returns quietly.
        if(context != null) {
            context.startActivity(new Intent(context, TransactionHistoryActivity.class));
        }
    }

    @Override
    public void openTopUp(Context context, Bundle bundle) {
        if(context != null) {
            context.startActivity(new Intent(context, TopUpInputMoneyActivity.class));
        }
    }

    @Override
    public void openPhoneNumberConfirmOtp(Context context, Bundle bundle) {
        if(context != null) {
            context.startActivity(new Intent(context, PhoneNumberConfirmOTPActivity.class));
        }
    }

    @Override
    public void openTopUpConfirm(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TopUpConfirmTransactionActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openWithdraw(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WithDrawInputMoneyActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openTopUpSuccess(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TopUpTransactionStatusSuccessNotificationActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openWalletBalance(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WalletBalanceActivity.class);
        // setFlags replaces whatever flags the intent had, and addFlags then ORs in CLEAR_TOP, so
        // this order keeps both; swapping the two calls would drop CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If a WalletBalanceActivity already exists in the task, CLEAR_TOP finishes every activity
        // above it; without SINGLE_TOP that instance is also re-created. NEW_TASK lets the launch
        // work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openWalletBalanceDetail(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WalletBalanceDetailInformationActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openWithdrawConfirm(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WithDrawConfirmTransactionActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void openTopUpFailed(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TopUpTransactionStatusFailedNotificationActivity.class);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(context!= null) {
            context.startActivity(intent);
        }
    }
}
