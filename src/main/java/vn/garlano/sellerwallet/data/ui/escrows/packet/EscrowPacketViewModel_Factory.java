/*
 * Dagger factory for EscrowPacketViewModel. It keeps providers for the Application and the
 * WalletRepository and resolves both on each get(), so every call builds a new view model. create
 * wraps the two providers, while newInstance builds directly from ready values.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class EscrowPacketViewModel_Factory implements Factory<EscrowPacketViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> repositoryProvider;

  public EscrowPacketViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EscrowPacketViewModel get() {
    // Both providers are asked again on every call. Any reuse of the instances they return is up
    // to those providers.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static EscrowPacketViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    return new EscrowPacketViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static EscrowPacketViewModel newInstance(
      Application application,
      WalletRepository repository) {
    return new EscrowPacketViewModel(application, repository);
  }
}
