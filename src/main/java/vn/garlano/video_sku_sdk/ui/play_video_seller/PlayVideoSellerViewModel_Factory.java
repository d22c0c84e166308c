/*
 * Dagger factory that builds PlayVideoSellerViewModel from an Application provider and a
 * VideoRepository provider. get resolves both providers on every call and passes the results to
 * newInstance, so each call yields a new view model. create wraps providers in a factory, and
 * newInstance builds a view model directly from plain instances.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class PlayVideoSellerViewModel_Factory implements Factory<PlayVideoSellerViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the VideoRepository that becomes the view model's repository.
   */
  private final Provider<VideoRepository> accessProvider;

  public PlayVideoSellerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> accessProvider) {
    this.applicationProvider = applicationProvider;
    this.accessProvider = accessProvider;
  }

  @Override
  public PlayVideoSellerViewModel get() {
    return newInstance(applicationProvider.get(), accessProvider.get());
  }

  public static PlayVideoSellerViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<VideoRepository> accessProvider) {
    return new PlayVideoSellerViewModel_Factory(applicationProvider, accessProvider);
  }

  public static PlayVideoSellerViewModel newInstance(Application application,
      VideoRepository access) {
    return new PlayVideoSellerViewModel(application, access);
  }
}
