/*
 * Member injection for GalleryFragment: assigns the given ViewModelFactory to its public field.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class GalleryFragmentInjector {
    public static void injectViewModelFactory(GalleryFragment fragment, ViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
