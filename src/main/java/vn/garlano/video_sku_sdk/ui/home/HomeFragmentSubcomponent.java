package vn.garlano.video_sku_sdk.ui.home;

import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that injects one HomeFragment per factory call.
 */
public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    interface Factory extends AndroidInjector.Factory<HomeFragment> {
    }
}
