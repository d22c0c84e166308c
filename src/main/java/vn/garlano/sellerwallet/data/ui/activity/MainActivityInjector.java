/*
 * Static setters that assign the preferences and the view model factory to MainActivity's public
 * fields; both must run before onCreate reads them.
 */
package vn.garlano.sellerwallet.data.ui.activity;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class MainActivityInjector {
  public static void injectSession(MainActivity instance, EvrevexPreferences session) {
    instance.session = session;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
