/*
 * Builds ChangeEmailViewModel for dependency injection from providers of the Application and the
 * WalletRepository. get reads both providers on each call and returns a new view model. create and
 * newInstance are static helpers for the same construction.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class ChangeEmailViewModelFactory implements Factory<ChangeEmailViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<WalletRepository> storageProvider;

    public ChangeEmailViewModelFactory(Provider<Application> applicationProvider, Provider<WalletRepository> storageProvider) {
        this.applicationProvider = applicationProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ChangeEmailViewModel get() {
        // Each call builds a fresh view model from the providers' current values.
        return newInstance(applicationProvider.get(), storageProvider.get());
    }

    public static ChangeEmailViewModelFactory create(Provider<Application> applicationProvider, Provider<WalletRepository> storageProvider) {
        return new ChangeEmailViewModelFactory(applicationProvider, storageProvider);
    }

    public static ChangeEmailViewModel newInstance(Application application, WalletRepository storage) {
        return new ChangeEmailViewModel(application, storage);
    }
}
