/*
 * Field-injection helpers that set TopupFragment's two injected fields; the factory must be set
 * before onCreate uses it to build the view models.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class TopupFragmentInjector {

  public static void injectPreferences(TopupFragment container, EvrevexPreferences preferences) {
    container.preferences = preferences;
  }

  public static void injectViewModelFactory(TopupFragment container, ViewModelFactory viewModelFactory) {
    container.viewModelFactory = viewModelFactory;
  }

}
