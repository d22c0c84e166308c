/*
 * Sets WalletDetailsFragment's viewModelFactory field directly, which works because that field is
 * public.
 */
package vn.garlano.sellerwallet.data.ui.wallet_details;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class WalletDetailsFragmentInjector {
  public static void injectViewModelFactory(WalletDetailsFragment fragment, ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
