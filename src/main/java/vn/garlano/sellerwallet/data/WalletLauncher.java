/*
 * Opens the wallet screen from a caller's activity with a wallet id and a token.
 */
package vn.garlano.sellerwallet.data;

import android.app.Activity;

public interface WalletLauncher {
    void launch(Activity srcActivity, String walletId, String tokenAth);
}
