/*
 * Builds ChangeOtpPhoneViewModel for dependency injection from providers of the Application and
 * the WalletRepository. get reads both providers on each call and returns a new view model. create
 * and newInstance are static helpers for the same construction.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class ChangeOtpPhoneViewModelFactory implements Factory<ChangeOtpPhoneViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<WalletRepository> storageProvider;

    public ChangeOtpPhoneViewModelFactory(Provider<Application> applicationProvider, Provider<WalletRepository> storageProvider) {
        this.applicationProvider = applicationProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public ChangeOtpPhoneViewModel get() {
        // Each call builds a fresh view model from the providers' current values.
        return newInstance(applicationProvider.get(), storageProvider.get());
    }

    public static ChangeOtpPhoneViewModelFactory create(Provider<Application> applicationProvider, Provider<WalletRepository> storageProvider) {
        return new ChangeOtpPhoneViewModelFactory(applicationProvider, storageProvider);
    }

    public static ChangeOtpPhoneViewModel newInstance(Application application, WalletRepository storage) {
        return new ChangeOtpPhoneViewModel(application, storage);
    }
}
