/*
 * Creates MultiUploadViewModel instances for dependency injection from an Application provider and
 * a VideoRepository provider. get resolves both providers on every call and passes them to
 * newInstance, so each call builds a new view model; create is the static way to build the factory
 * itself.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class MultiUploadViewModel_Factory implements Factory<MultiUploadViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<VideoRepository> repositoryProvider;

  public MultiUploadViewModel_Factory(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MultiUploadViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MultiUploadViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<VideoRepository> repositoryProvider) {
    return new MultiUploadViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static MultiUploadViewModel newInstance(Application application,
      VideoRepository repository) {
    return new MultiUploadViewModel(application, repository);
  }
}
