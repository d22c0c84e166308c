package vn.garlano.sellerwallet.data.injection.module;

import g.a.c;
import g.a.f_2;

import javax.inject.Provider;

import vn.garlano.sellerwallet.data.SellerWalletApp;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceNameFactory implements c<String> {
  private final ServiceNameModule module;

  private final Provider<SellerWalletApp> appProvider;

  public ServiceNameFactory(ServiceNameModule module, Provider<SellerWalletApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  // Reads the config again on every call; this factory stores nothing.
  @Override
  public String get() {
    return provideServiceName(module, appProvider.get());
  }

  public static ServiceNameFactory create(ServiceNameModule module,
      Provider<SellerWalletApp> appProvider) {
    return new ServiceNameFactory(module, appProvider);
  }

  public static String provideServiceName(ServiceNameModule instance, SellerWalletApp app) {
    return f_2.c(instance.provideServiceName(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
