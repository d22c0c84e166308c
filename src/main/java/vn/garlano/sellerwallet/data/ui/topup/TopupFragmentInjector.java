package vn.garlano.sellerwallet.data.ui.topup;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class TopupFragmentInjector {

  public static void injectWalletRepository(TopupFragment container, EvrevexPreferences walletRepository) {
    container.walletRepository = walletRepository;
  }

  public static void injectViewModelFactory(TopupFragment container, ViewModelFactory viewModelFactory) {
    container.viewModelFactory = viewModelFactory;
  }

}
