/*
 * Dagger factory that builds a new GalleryViewModel on every get, pulling the application and
 * repository from its providers each time.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import android.app.Application;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class GalleryViewModel_Factory implements dagger.internal.Factory<GalleryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> repositoryProvider;

  public GalleryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {

    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Mirrors the constructor; the providers are stored and not called until get.
   */
  public static GalleryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {
    return new GalleryViewModel_Factory(applicationProvider, repositoryProvider);

  }

  /**
   * Direct construction path that needs no providers; get delegates here.
   */
  public static GalleryViewModel newInstance(Application application, VideoRepository repository) {
    return new GalleryViewModel(application, repository);

  }

  @Override
  public GalleryViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());

  }
}
