/*
 * Assigns a ViewModelFactory to HomeFragment's public field, which onCreate then uses to build
 * both view models.
 */
package vn.garlano.sellerwallet.data.ui.home;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class HomeFragment_MembersInjector {
  public static void injectViewModelFactory(HomeFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
