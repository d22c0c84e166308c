/*
 * Dagger subcomponent whose factory builds an injector that fills WalletDetailsFragment's @Inject
 * members, such as viewModelFactory.
 */
package vn.garlano.sellerwallet.data.ui.wallet_details;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WalletDetailsFragmentSubcomponent extends AndroidInjector<WalletDetailsFragment> {
  @Subcomponent.Factory
  interface Builder extends AndroidInjector.Factory<WalletDetailsFragment> {}
}
