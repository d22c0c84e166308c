/*
 * Dagger's entry point for GallerySellerViewModel: create and the constructor only store the two
 * providers, and get passes their current values into newInstance, the one place that calls the
 * view model's constructor. Whether the Application and repository are shared depends on the
 * providers' scoping, not on this class.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import android.app.Application;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

/**
 * Builds a GallerySellerViewModel from providers. Each get() makes a new instance with dependencies
 * fetched fresh from the providers.
 */
public final class GallerySellerViewModel_Factory implements dagger.internal.Factory<GallerySellerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> repositoryProvider;

  public GallerySellerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {

    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static GallerySellerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {
    return new GallerySellerViewModel_Factory(applicationProvider, repositoryProvider);

  }

  /**
   * Static, so the view model can be built from plain values without providers.
   */
  public static GallerySellerViewModel newInstance(Application application, VideoRepository repository) {
    return new GallerySellerViewModel(application, repository);

  }

  @Override
  public GallerySellerViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());

  }
}
