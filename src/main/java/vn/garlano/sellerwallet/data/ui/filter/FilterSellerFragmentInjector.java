/*
 * Static setters used by dependency injection to fill FilterSellerFragment's two public injected
 * fields, the preferences store and the view-model factory.
 */
package vn.garlano.sellerwallet.data.ui.filter;

import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;

public final class FilterSellerFragmentInjector {
    public static void injectFilterStore(FilterSellerFragment instance, EvrevexPreferences filterStore) {
        instance.filterStore = filterStore;
    }

    public static void injectViewModelFactory(FilterSellerFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
