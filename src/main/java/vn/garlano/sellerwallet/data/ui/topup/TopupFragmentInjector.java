package vn.garlano.sellerwallet.data.ui.topup;

import vn.garlano.sellerwallet.data.helper.prefs.WalletPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class TopupFragmentInjector {

  public static void injectWalletRepository(TopupFragment container, WalletPreferences walletRepository) {
    container.walletRepository = walletRepository;
  }

  public static void injectViewModelFactory(TopupFragment container, ViewModelFactory viewModelFactory) {
    container.viewModelFactory = viewModelFactory;
  }

}
