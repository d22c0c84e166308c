/*
 * Dagger factory for StorageViewModel: it keeps providers for the application and the repository,
 * and each get pulls one of each and builds a view model. create wraps the two providers, and
 * newInstance calls the constructor directly.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public final class StorageViewModel_Factory implements Factory<StorageViewModel> {

    private final Provider<Application> applicationProvider;

    private final Provider<VideoRepository> repositoryProvider;

    public StorageViewModel_Factory(Provider<Application> applicationProvider,
            Provider<VideoRepository> repositoryProvider) {

        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static StorageViewModel_Factory create(Provider<Application> applicationProvider,
            Provider<VideoRepository> repositoryProvider) {
        return new StorageViewModel_Factory(applicationProvider, repositoryProvider);
    }

    public static StorageViewModel newInstance(Application application, VideoRepository repository) {
        return new StorageViewModel(application, repository);
    }

    @Override
    public StorageViewModel get() {
        // No caching: every get builds a new StorageViewModel from fresh provider values.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }
}
