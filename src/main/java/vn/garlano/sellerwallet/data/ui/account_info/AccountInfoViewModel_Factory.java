/*
 * Supplies AccountInfoViewModel instances to the injection framework from two providers. get pulls
 * an Application and a WalletRepository from the providers and passes them to newInstance, which
 * constructs a new view model on every call. create only wraps the providers, and newInstance can
 * be called directly with objects already in hand.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class AccountInfoViewModel_Factory implements Factory<AccountInfoViewModel> {
  private final Provider<Application> application;

  private final Provider<WalletRepository> repository;

  public AccountInfoViewModel_Factory(Provider<Application> application,
      Provider<WalletRepository> repository) {
    this.application = application;
    this.repository = repository;
  }

  public static AccountInfoViewModel_Factory create(Provider<Application> application,
      Provider<WalletRepository> repository) {
    return new AccountInfoViewModel_Factory(application, repository);
  }

  public static AccountInfoViewModel newInstance(Application application,
      WalletRepository repository) {
    return new AccountInfoViewModel(application, repository);
  }

  @Override
  public AccountInfoViewModel get() {
    return newInstance(application.get(), repository.get());
  }
}
