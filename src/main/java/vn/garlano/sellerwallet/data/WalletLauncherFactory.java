/*
 * Returns a new WalletLauncherImpl, whose constructor also creates the shared SellerWalletApp
 * instance.
 */
package vn.garlano.sellerwallet.data;

import android.app.Application;

public class WalletLauncherFactory {
    public WalletLauncher createLauncher(Application application, WalletConfig config) {
        return new WalletLauncherImpl(application, config);
    }
}
