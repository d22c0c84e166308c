/*
 * Dagger injector for TopupFragment, with a Builder that acts as its factory.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import dagger.android.AndroidInjector;

public interface TopupFragmentSubcomponent  extends AndroidInjector<TopupFragment> {
  interface Builder extends AndroidInjector.Factory<TopupFragment> {}
}
