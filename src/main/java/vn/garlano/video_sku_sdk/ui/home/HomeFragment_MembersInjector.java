/*
 * Assigns HomeFragment's view model factory straight to its package-private field.
 */
package vn.garlano.video_sku_sdk.ui.home;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class HomeFragment_MembersInjector {
    public static void injectViewModelFactory(HomeFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
