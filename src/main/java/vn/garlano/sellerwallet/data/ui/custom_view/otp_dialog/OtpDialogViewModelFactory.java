/*
 * Builds OtpDialogViewModel instances for Dagger by pulling an Application and a WalletRepository
 * from their providers. The create method only wraps the two providers, and both get and
 * newInstance end in the same constructor call.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class OtpDialogViewModelFactory implements Factory<OtpDialogViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<WalletRepository> walletRepositoryProvider;

    public OtpDialogViewModelFactory(Provider<Application> applicationProvider, Provider<WalletRepository> walletRepositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.walletRepositoryProvider = walletRepositoryProvider;
    }

    @Override
    public OtpDialogViewModel get() {
        // Each call asks both providers again and builds a new view model, so whether instances
        // share one repository depends on how its provider is scoped.
        return newInstance(applicationProvider.get(), walletRepositoryProvider.get());
    }

    public static OtpDialogViewModelFactory create(Provider<Application> applicationProvider, Provider<WalletRepository> walletRepositoryProvider) {
        return new OtpDialogViewModelFactory(applicationProvider, walletRepositoryProvider);
    }

    /**
     * Proxies to {@link OtpDialogViewModel#OtpDialogViewModel}
     */
    public static OtpDialogViewModel newInstance(Application application, WalletRepository repository) {
        return new OtpDialogViewModel(application, repository);
    }
}
