/*
 * Builds VideoListViewModel instances for dependency injection. Each call to get takes a fresh
 * Application and VideoRepository from the two providers and passes them to newInstance, which
 * calls the constructor. The static create and newInstance methods build the factory, or a view
 * model, directly.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class VideoListViewModelFactory implements Factory<VideoListViewModel> {

  private final Provider<Application> appProvider;
  private final Provider<VideoRepository> repositoryProvider;

  public VideoListViewModelFactory(Provider<Application> appProvider,
      Provider<VideoRepository> repositoryProvider) {

    this.appProvider = appProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static VideoListViewModelFactory create(Provider<Application> appProvider,
      Provider<VideoRepository> repositoryProvider) {

    return new VideoListViewModelFactory(appProvider, repositoryProvider);
  }

  public static VideoListViewModel newInstance(Application app, VideoRepository repository) {

    return new VideoListViewModel(app, repository);
  }

  @Override
  public VideoListViewModel get() {

    return newInstance(appProvider.get(), repositoryProvider.get());
  }
}
