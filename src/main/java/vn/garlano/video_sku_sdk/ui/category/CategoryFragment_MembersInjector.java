/*
 * Writes the view model factory into CategoryFragment's public viewModelFactory field, which must
 * stay accessible for this.
 */
package vn.garlano.video_sku_sdk.ui.category;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class CategoryFragment_MembersInjector {

    public static void injectViewModelFactory(CategoryFragment instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
