package vn.garlano.sellerwallet.data.ui.transaction_history;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.helper.prefs.WalletPreferences;

public final class TransactionHistoryFragmentInjector {
  public static void injectFilterPreferences(TransactionHistoryFragment instance,
      WalletPreferences filterPreferences) {
    instance.filterPreferences = filterPreferences;
  }

  public static void injectViewModelFactory(TransactionHistoryFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
