/*
 * Assigns each of the two injected EscrowsFragment fields through its own static method; direct
 * assignment needs those fields to be accessible from this class.
 */
package vn.garlano.sellerwallet.data.ui.escrows;

import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;

public final class EscrowsFragmentInjector {
    public static void injectEscrowStore(EscrowsFragment escrowsFragment, EvrevexPreferences escrowStore) {
        escrowsFragment.escrowStore = escrowStore;
    }

    public static void injectViewModelFactory(EscrowsFragment escrowsFragment, ViewModelFactory viewModelFactory) {
        escrowsFragment.viewModelFactory = viewModelFactory;
    }
}
