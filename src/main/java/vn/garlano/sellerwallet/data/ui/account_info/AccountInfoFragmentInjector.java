/*
 * Static setter that assigns the view model factory to an AccountInfoFragment's package-visible
 * field.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class AccountInfoFragmentInjector {
  public static void injectViewModelFactory(AccountInfoFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

}
