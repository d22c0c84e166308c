/*
 * Launcher that sets up the shared SellerWalletApp when it is constructed, then starts
 * MainActivity on each launch, carrying the wallet id and token as extras.
 */
package vn.garlano.sellerwallet.data;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import vn.garlano.sellerwallet.data.ui.activity.MainActivity;

class WalletLauncherImpl implements WalletLauncher {

    WalletLauncherImpl(Application application, WalletConfig config) {
        // Creating a launcher replaces SellerWalletApp's instance, so Logger and Dagger are ready
        // before any launch.
        SellerWalletApp.create(application, config);
    }

    @Override
    public void launch(Activity srcActivity, String walletId, String tokenAth) {
        Intent intent = new Intent(srcActivity, MainActivity.class);
        // These key strings must match whatever reads the extras in MainActivity.
        intent.putExtra("WALLET_ID", walletId);
        intent.putExtra("TOKEN_ATH", tokenAth);
        srcActivity.startActivity(intent);
    }
}
