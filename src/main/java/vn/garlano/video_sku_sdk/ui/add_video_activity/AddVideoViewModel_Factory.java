/*
 * Builds AddVideoViewModel instances for Dagger: create wraps the application and repository
 * providers, newInstance builds one from given values, and get fetches both values and builds
 * through newInstance.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity;

import android.app.Application;

import dagger.internal.Factory;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class AddVideoViewModel_Factory implements Factory<AddVideoViewModel> {
    private final javax.inject.Provider<Application> applicationProvider;
    private final javax.inject.Provider<VideoRepository> repositoryProvider;

    public AddVideoViewModel_Factory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<VideoRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AddVideoViewModel_Factory create(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<VideoRepository> repositoryProvider) {
        return new AddVideoViewModel_Factory(applicationProvider, repositoryProvider);
    }

    public static AddVideoViewModel newInstance(Application application, VideoRepository repository) {
        return new AddVideoViewModel(application, repository);
    }

    @Override
    public AddVideoViewModel get() {
        // No instance is cached, so every call asks both providers again and returns a new view
        // model.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }
}
