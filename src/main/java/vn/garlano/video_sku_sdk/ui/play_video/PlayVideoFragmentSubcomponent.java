/*
 * Dagger Android injector for PlayVideoFragment, with a nested factory type that creates it.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import dagger.android.AndroidInjector;

public interface PlayVideoFragmentSubcomponent extends AndroidInjector<PlayVideoFragment> {
    interface Factory extends AndroidInjector.Factory<PlayVideoFragment> {
    }
}
