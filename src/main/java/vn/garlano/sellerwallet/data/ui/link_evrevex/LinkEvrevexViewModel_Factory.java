/*
 * Dagger Factory that builds the view model from an application provider and a repository
 * provider. create wraps the two providers, and get pulls one value from each and passes them to
 * newInstance, which calls the injectable constructor directly.
 */
package vn.garlano.sellerwallet.data.ui.link_evrevex;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

/**
 * Each get() builds a new LinkEvrevexViewModel from the providers' current values.
 */
public final class LinkEvrevexViewModel_Factory implements Factory<LinkEvrevexViewModel> {
    /**
     * Both providers are kept for the factory's lifetime and queried again on every get call.
     */
    private final Provider<Application> applicationProvider;
    private final Provider<WalletRepository> repositoryProvider;

    public LinkEvrevexViewModel_Factory(Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {

        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LinkEvrevexViewModel get() {
        return newInstance(applicationProvider.get(), repositoryProvider.get());
    }

    public static LinkEvrevexViewModel_Factory create(Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {
        return new LinkEvrevexViewModel_Factory(applicationProvider, repositoryProvider);
    }

    /**
     * Builds the view model straight from given values, with no providers involved.
     */
    public static LinkEvrevexViewModel newInstance(Application app, WalletRepository repository) {
        return new LinkEvrevexViewModel(app, repository);
    }
}
