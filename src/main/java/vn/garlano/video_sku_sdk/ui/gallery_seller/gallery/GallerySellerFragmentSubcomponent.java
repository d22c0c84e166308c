package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import dagger.android.AndroidInjector;

/**
 * Dagger injector for {@link GallerySellerFragment}.
 */
public interface GallerySellerFragmentSubcomponent extends AndroidInjector<GallerySellerFragment> {

  /**
   * Factory Dagger uses to build this subcomponent for each fragment instance.
   */
  interface Factory extends AndroidInjector.Factory<GallerySellerFragment> {
  }
}
