/*
 * Lets Android injection cover AddVideoActivity: a subcomponent that injects that activity, plus a
 * factory that builds the subcomponent.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.android.AndroidInjector;

import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;

public interface AddVideoActivitySubcomponent extends AndroidInjector<AddVideoActivity> {
  public interface Factory extends AndroidInjector.Factory<AddVideoActivity>{

  }
}
