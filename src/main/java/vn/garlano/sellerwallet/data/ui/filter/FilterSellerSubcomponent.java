/*
 * Dagger Android injector for FilterSellerFragment, whose Builder acts as its factory.
 */
package vn.garlano.sellerwallet.data.ui.filter;

import dagger.android.AndroidInjector;

public interface FilterSellerSubcomponent extends AndroidInjector<FilterSellerFragment> {
    interface Builder extends AndroidInjector.Factory<FilterSellerFragment> {
    }
}
