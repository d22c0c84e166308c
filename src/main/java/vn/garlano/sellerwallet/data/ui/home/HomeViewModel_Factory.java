/*
 * Dagger factory for HomeViewModel. Each get() pulls an Application and a WalletRepository from
 * the providers and builds a new view model, so no instance is cached. create wraps the two
 * providers, and newInstance calls the constructor directly.
 */
package vn.garlano.sellerwallet.data.ui.home;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> repositoryProvider;

  public HomeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    return new HomeViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static HomeViewModel newInstance(Application application, WalletRepository repository) {
    return new HomeViewModel(application, repository);
  }
}
