/*
 * Dagger-style factory for the SW_SERVICE base-URL string. Each get() takes SellerWalletApp from
 * its provider and asks ServiceNameModule for the URL. The static provideServiceName fails with a
 * NullPointerException when the module returns null, so a missing base URL surfaces here rather
 * than later in Retrofit.
 */
package vn.garlano.sellerwallet.data.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.SellerWalletApp;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceNameFactory implements Factory<String> {
  private final ServiceNameModule module;

  private final Provider<SellerWalletApp> appProvider;

  public ServiceNameFactory(ServiceNameModule module, Provider<SellerWalletApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public String get() {
    return provideServiceName(module, appProvider.get());
  }

  public static ServiceNameFactory create(ServiceNameModule module,
      Provider<SellerWalletApp> appProvider) {
    return new ServiceNameFactory(module, appProvider);
  }

  public static String provideServiceName(ServiceNameModule instance, SellerWalletApp app) {
    return Preconditions.checkNotNull(instance.provideServiceName(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
