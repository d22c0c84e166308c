/*
 * Dagger injector type for AccountInfoFragment, whose Builder is simply its
 * AndroidInjector.Factory.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import dagger.android.AndroidInjector;

public interface AccountInfoFragmentComponent extends AndroidInjector<AccountInfoFragment> {

    interface Builder extends AndroidInjector.Factory<AccountInfoFragment> {
    }
}
