/*
 * Dagger members injector for HomeFragment, created through its Builder factory.
 */
package vn.garlano.sellerwallet.data.ui.home;

import dagger.android.AndroidInjector;

public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    interface Builder extends AndroidInjector.Factory<HomeFragment> {}
}
