/*
 * Supplies MainActivityViewModel instances to the injection framework from two providers. get
 * pulls an Application and a WalletRepository from the providers and passes them to newInstance,
 * which constructs a new view model on every call. create only wraps the providers, and
 * newInstance can be called directly with objects already in hand.
 */
package vn.garlano.sellerwallet.data.ui.activity;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<Application> application;

  private final Provider<WalletRepository> repository;

  public MainActivityViewModel_Factory(Provider<Application> application,
      Provider<WalletRepository> repository) {
    this.application = application;
    this.repository = repository;
  }

  public static MainActivityViewModel_Factory create(Provider<Application> application,
      Provider<WalletRepository> repository) {
    return new MainActivityViewModel_Factory(application, repository);
  }

  public static MainActivityViewModel newInstance(Application application,
      WalletRepository repository) {
    return new MainActivityViewModel(application, repository);
  }

  @Override
  public MainActivityViewModel get() {
    return newInstance(application.get(), repository.get());
  }
}
