/*
 * Lets Android injection cover MainActivity: a subcomponent that injects that activity, plus a
 * factory that builds it.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.android.AndroidInjector;

import vn.garlano.video_sku_sdk.ui.activity.MainActivity;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  public interface Factory extends AndroidInjector.Factory<MainActivity>{

  }
}
