/*
 * Dagger Android injector for EscrowsFragment, with a Builder that serves as its injector factory.
 */
package vn.garlano.sellerwallet.data.ui.escrows;

import dagger.android.AndroidInjector;

public interface EscrowsFragmentSubcomponent extends AndroidInjector<EscrowsFragment> {
    interface Builder extends AndroidInjector.Factory<EscrowsFragment> {
    }
}
