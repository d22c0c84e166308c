/*
 * Lets Android injection cover CommonPlayerActivity: a subcomponent that injects that activity,
 * plus a factory that builds it.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.android.AndroidInjector;

import vn.garlano.video_sku_sdk.ui.activity_player.CommonPlayerActivity;

public interface CommonPlayerActivitySubcomponent extends AndroidInjector<CommonPlayerActivity> {
  public interface Factory extends AndroidInjector.Factory<CommonPlayerActivity>{

  }
}
