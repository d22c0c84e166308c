/*
 * Dagger factory that builds an EscrowManagerViewModel from an Application provider and a
 * WalletRepository provider. get reads both providers on each call and returns a new view model
 * each time; create and newInstance are the static entry points for wiring the factory and for
 * building directly.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class EscrowManagerViewModelFactory implements Factory<EscrowManagerViewModel> {
    private final Provider<Application> applicationProvider;

    private final Provider<WalletRepository> repositoryProvider;

    public EscrowManagerViewModelFactory(Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public EscrowManagerViewModel get() {
        // A new view model is created on every call; any reuse comes from the ViewModelProvider
        // that asks for it.
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }

    public static EscrowManagerViewModelFactory create(Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {
        return new EscrowManagerViewModelFactory(applicationProvider, repositoryProvider);
    }

    public static EscrowManagerViewModel newInstance(Application application, WalletRepository repository) {
        return new EscrowManagerViewModel(application, repository);
    }
}
