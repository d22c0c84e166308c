/*
 * A singleton-scoped injector for the SDK app object, with an abstract factory type for creating
 * it.
 */
package vn.garlano.video_sku_sdk.di;

import javax.inject.Singleton;

import dagger.android.AndroidInjector;

import vn.garlano.video_sku_sdk.VideoSKUApp;

@Singleton
public interface VideoSKUAppComponent extends AndroidInjector<VideoSKUApp> {
  public abstract class Factory implements AndroidInjector.Factory<VideoSKUApp> {
  }
}
