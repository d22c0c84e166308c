/*
 * Callbacks for each tappable element of the home screen, each given the tapped View; HomeFragment
 * implements all nine and passes itself to the binding as handler.
 */
package vn.garlano.sellerwallet.data.ui.home;

import android.view.View;

public interface HomeClickListener {
    void onEscrowClick(View view);

    void onWalletDetailsClick(View view);

    void onWithdrawClick(View view);

    void onEscrowCheckClick(View view);

    void onTransactionHistoryClick(View view);

    void onAccountInfoClick(View view);

    void onWalletLockedClick(View view);

    void onTopupClick(View view);

    void onEvrevexLinkCheckClick(View view);
}
