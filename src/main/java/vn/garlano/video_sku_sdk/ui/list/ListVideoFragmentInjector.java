/*
 * Writes the view-model factory into the fragment's public field; this must run before onCreate
 * uses it.
 */
package vn.garlano.video_sku_sdk.ui.list;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class ListVideoFragmentInjector {
    public static void injectViewModelFactory(ListVideoFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
