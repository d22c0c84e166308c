/*
 * Dagger Android injector for PlayVideoSellerFragment, with a nested factory type that creates it.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import dagger.android.AndroidInjector;

public interface PlayVideoSellerFragmentSubcomponent extends AndroidInjector<PlayVideoSellerFragment> {
    interface Factory extends AndroidInjector.Factory<PlayVideoSellerFragment> {
    }
}
