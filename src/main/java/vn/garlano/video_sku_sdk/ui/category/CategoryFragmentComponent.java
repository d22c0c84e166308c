/*
 * Dagger injector for CategoryFragment, with a Factory that Dagger uses to build it.
 */
package vn.garlano.video_sku_sdk.ui.category;

import dagger.android.AndroidInjector;

public interface CategoryFragmentComponent extends AndroidInjector<CategoryFragment> {
    interface Factory extends AndroidInjector.Factory<CategoryFragment> {
    }
}
