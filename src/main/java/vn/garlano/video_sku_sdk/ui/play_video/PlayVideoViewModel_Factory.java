/*
 * Dagger factory that builds PlayVideoViewModel from an Application provider and a VideoRepository
 * provider. get resolves both providers on every call and passes them to newInstance, so each call
 * yields a new view model. create and newInstance are static entry points for wiring code that
 * holds providers or plain instances.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class PlayVideoViewModel_Factory implements Factory<PlayVideoViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the VideoRepository that becomes the view model's repository.
   */
  private final Provider<VideoRepository> accessProvider;

  public PlayVideoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> accessProvider) {
    this.applicationProvider = applicationProvider;
    this.accessProvider = accessProvider;
  }

  @Override
  public PlayVideoViewModel get() {
    return newInstance(applicationProvider.get(), accessProvider.get());
  }

  public static PlayVideoViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> accessProvider) {
    return new PlayVideoViewModel_Factory(applicationProvider, accessProvider);
  }

  public static PlayVideoViewModel newInstance(Application application,
      VideoRepository access) {
    return new PlayVideoViewModel(application, access);
  }
}
