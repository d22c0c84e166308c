/*
 * Builds MainViewModel instances for Dagger: create wraps the application and repository
 * providers, newInstance builds one from given values, and get fetches both values from the
 * providers and builds through newInstance.
 */
package vn.garlano.video_sku_sdk.ui.activity;

import android.app.Application;

import dagger.internal.Factory;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<VideoRepository> repositoryProvider;

    public MainViewModel_Factory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<VideoRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static MainViewModel_Factory create(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<VideoRepository> repositoryProvider) {
        return new MainViewModel_Factory(applicationProvider, repositoryProvider);
    }

    public static MainViewModel newInstance(Application application, VideoRepository repository) {
        return new MainViewModel(application, repository);
    }

    @Override
    public MainViewModel get() {
        // Nothing is cached here, so every get call asks both providers again and returns a new
        // view model.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }
}
