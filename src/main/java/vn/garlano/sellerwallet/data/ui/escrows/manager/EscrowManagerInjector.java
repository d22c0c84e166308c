/*
 * Static helpers that fill the fragment's two public injected fields, each setting exactly one
 * field on the given instance, in the form of Dagger's members injectors.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class EscrowManagerInjector {
    public static void injectViewModelFactory(EscrowManagerFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectRepository(EscrowManagerFragment instance, EvrevexPreferences repository) {
        instance.repository = repository;
    }
}
