/*
 * Hands an EscrowsDetailFragment its ViewModelFactory by writing the fragment's viewModelFactory
 * field directly, which this class can reach because it shares the fragment's package.
 */
package vn.garlano.sellerwallet.data.ui.escrow_details;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class EscrowsDetailFragmentInjector {
    public static void injectViewModelFactory(EscrowsDetailFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
