/*
 * Dagger AndroidInjector for ListVideoFragment, with the factory that creates it.
 */
package vn.garlano.video_sku_sdk.ui.list;

import dagger.android.AndroidInjector;

public interface ListVideoFragmentSubcomponent extends AndroidInjector<ListVideoFragment> {
  interface Factory extends AndroidInjector.Factory<ListVideoFragment> {}
}
