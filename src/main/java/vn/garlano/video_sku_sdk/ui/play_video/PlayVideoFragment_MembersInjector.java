/*
 * Static helper that performs member injection by writing the ViewModelFactory into the fragment's
 * viewModelFactory field.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class PlayVideoFragment_MembersInjector {
  public static void injectViewModelFactory(PlayVideoFragment instance, ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
