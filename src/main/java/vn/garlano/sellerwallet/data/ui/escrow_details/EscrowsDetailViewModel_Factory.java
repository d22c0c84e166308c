/*
 * Builds the detail page's ViewModel for Dagger. Each get() pulls the Application and the
 * repository from their providers and passes them to a new EscrowsDetailViewModel, so every call
 * yields a separate instance.
 */
package vn.garlano.sellerwallet.data.ui.escrow_details;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class EscrowsDetailViewModel_Factory implements Factory<EscrowsDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> repositoryProvider;

  public EscrowsDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EscrowsDetailViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  /**
   * create wraps the providers without resolving them; nothing is fetched until get().
   */
  public static EscrowsDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    return new EscrowsDetailViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * newInstance builds directly from values already at hand.
   */
  public static EscrowsDetailViewModel newInstance(Application application,
      WalletRepository repository) {
    return new EscrowsDetailViewModel(application, repository);
  }
}
