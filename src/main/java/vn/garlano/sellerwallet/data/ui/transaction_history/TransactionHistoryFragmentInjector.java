/*
 * Assigns the fragment's two public @Inject fields directly, so dependency injection can fill them
 * from outside the class. Both must be set before the fragment's onCreate, which uses the factory,
 * and before onDestroy, which uses the preferences.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class TransactionHistoryFragmentInjector {
  public static void injectFilterPreferences(TransactionHistoryFragment instance,
      EvrevexPreferences filterPreferences) {
    instance.filterPreferences = filterPreferences;
  }

  public static void injectViewModelFactory(TransactionHistoryFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
