/*
 * Creates TransactionHistoryViewModel instances for Dagger. get pulls an Application and a
 * WalletRepository from the stored providers on every call and builds a new view model from them.
 * The static create wraps two providers in a factory, and newInstance builds a view model directly
 * from ready values.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class TransactionHistoryViewModelFactory implements Factory<TransactionHistoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> repositoryProvider;

  public TransactionHistoryViewModelFactory(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TransactionHistoryViewModel get() {
    // Nothing is cached, so each call returns a fresh view model.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static TransactionHistoryViewModelFactory create(
      Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {
    return new TransactionHistoryViewModelFactory(applicationProvider, repositoryProvider);
  }

  public static TransactionHistoryViewModel newInstance(Application application,
      WalletRepository repository) {
    return new TransactionHistoryViewModel(application, repository);
  }
}
