/*
 * Dagger factory for PhoneOtpViewModel. It holds providers for the Application and
 * WalletRepository, and each get call pulls a value from both and builds a new view model through
 * newInstance. create wraps the two providers, while newInstance is the static path for callers
 * that already hold the dependencies.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

public final class PhoneOtpViewModel_Factory implements Factory<PhoneOtpViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<WalletRepository> repositoryProvider;

  public PhoneOtpViewModel_Factory(Provider<Application> applicationProvider, Provider<WalletRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneOtpViewModel get() {
    // Each call builds a new view model; nothing is cached here.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static PhoneOtpViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<WalletRepository> repositoryProvider) {
    return new PhoneOtpViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static PhoneOtpViewModel newInstance(Application application,
      WalletRepository repository) {
    return new PhoneOtpViewModel(application, repository);
  }
}
