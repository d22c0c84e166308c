/*
 * Dagger-style factory for the Application binding. Each get() fetches SellerWalletApp from its
 * provider and passes it to AppModule.provideApplication. The static provideApplication turns a
 * null result into a NullPointerException with Dagger's non-@Nullable message, so a null
 * Application never reaches callers.
 */
package vn.garlano.sellerwallet.data.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.SellerWalletApp;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<SellerWalletApp> applicationProvider;

  public ApplicationFactory(AppModule module, Provider<SellerWalletApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Application get() {
    return provideApplication(module, applicationProvider.get());
  }

  public static ApplicationFactory create(AppModule module,
      Provider<SellerWalletApp> applicationProvider) {
    return new ApplicationFactory(module, applicationProvider);
  }

  public static Application provideApplication(AppModule instance, SellerWalletApp app) {
    return Preconditions.checkNotNull(instance.provideApplication(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
