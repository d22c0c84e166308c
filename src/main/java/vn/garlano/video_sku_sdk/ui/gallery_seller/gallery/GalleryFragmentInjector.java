/*
 * Assigns the injected ViewModelFactory straight into the fragment's public field, which must
 * happen before the fragment's onCreate.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class GalleryFragmentInjector {
  public static void injectViewModelFactory(GallerySellerFragment fragment,
      ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
