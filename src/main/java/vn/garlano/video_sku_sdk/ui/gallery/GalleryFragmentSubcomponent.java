/*
 * Dagger Android injector declaration for GalleryFragment, with its factory type.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import dagger.android.AndroidInjector;

public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {

  interface Factory extends AndroidInjector.Factory<GalleryFragment> {

  }
}
