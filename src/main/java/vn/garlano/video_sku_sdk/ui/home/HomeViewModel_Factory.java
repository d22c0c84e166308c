/*
 * Dagger's entry point for HomeViewModel: the constructor and create only hold the Application and
 * VideoRepository providers, and get reads both and forwards them to newInstance, the one place
 * that calls the @Inject constructor.
 */
package vn.garlano.video_sku_sdk.ui.home;

import android.app.Application;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

/**
 * Builds a HomeViewModel from providers. Each get() makes a new instance with dependencies
 * fetched fresh from the providers.
 */
public final class HomeViewModel_Factory implements dagger.internal.Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> repositoryProvider;

  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {

    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {
    return new HomeViewModel_Factory(applicationProvider, repositoryProvider);

  }

  public static HomeViewModel newInstance(Application application, VideoRepository repository) {
    return new HomeViewModel(application, repository);

  }

  @Override
  public HomeViewModel get() {
    // Providers are read in the constructor's parameter order, Application first.
    return newInstance(applicationProvider.get(), repositoryProvider.get());

  }
}
