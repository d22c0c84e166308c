/*
 * Dagger factory that builds CategoryViewModel from providers of Application and VideoRepository.
 * get() pulls a value from each provider and passes both to newInstance; create is the static
 * entry point for building the factory itself.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class CategoryViewModel_Factory implements Factory<CategoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> apiProvider;

  public CategoryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> apiProvider) {
    this.applicationProvider = applicationProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CategoryViewModel get() {
    // Each call builds a new view model instance.
    return newInstance(applicationProvider.get(), apiProvider.get());
  }

  public static CategoryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> apiProvider) {
    return new CategoryViewModel_Factory(applicationProvider, apiProvider);
  }

  public static CategoryViewModel newInstance(Application application, VideoRepository api) {
    return new CategoryViewModel(application, api);
  }
}
