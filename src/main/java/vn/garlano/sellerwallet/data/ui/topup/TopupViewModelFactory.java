/*
 * Dagger factory for TopupViewModel. Each get() pulls an Application and a WalletRepository from
 * its providers and builds a new view model through newInstance, which calls the injected
 * constructor directly.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class TopupViewModelFactory implements Factory<TopupViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public TopupViewModelFactory(Provider<Application> applicationProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public TopupViewModel get() {
    // The providers are queried on every call and nothing is cached here, so each get() yields a
    // separate instance.
    return newInstance(applicationProvider.get(), walletRepositoryProvider.get());
  }

  public static TopupViewModelFactory create(Provider<Application> applicationProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new TopupViewModelFactory(applicationProvider, walletRepositoryProvider);
  }

  public static TopupViewModel newInstance(Application application,
      WalletRepository walletRepository) {
    return new TopupViewModel(application, walletRepository);
  }
}
