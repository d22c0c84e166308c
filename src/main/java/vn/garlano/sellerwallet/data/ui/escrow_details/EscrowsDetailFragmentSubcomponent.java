package vn.garlano.sellerwallet.data.ui.escrow_details;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger injector for EscrowsDetailFragment; its Builder is the factory that creates it.
 */
@Subcomponent
public interface EscrowsDetailFragmentSubcomponent extends AndroidInjector<EscrowsDetailFragment> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EscrowsDetailFragment> {
    }
}
