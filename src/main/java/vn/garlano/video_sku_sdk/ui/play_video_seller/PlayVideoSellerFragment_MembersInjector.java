/*
 * Static helper that performs member injection by writing the ViewModelFactory into the fragment's
 * viewModelFactory field.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class PlayVideoSellerFragment_MembersInjector {
  public static void injectViewModelFactory(PlayVideoSellerFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
