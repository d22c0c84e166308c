/*
 * Dagger-style factory for the Retrofit binding. Each get() reads the base-URL string from its
 * provider and calls AppModule.provideRetrofit, which builds a fresh OkHttp client and Retrofit. A
 * null result from the module raises a NullPointerException in the static provideRetrofit.
 */
package vn.garlano.sellerwallet.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> serviceNameProvider;

  public RetrofitFactory(AppModule module, Provider<String> serviceNameProvider) {
    this.module = module;
    this.serviceNameProvider = serviceNameProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, serviceNameProvider.get());
  }

  public static RetrofitFactory create(AppModule module, Provider<String> serviceNameProvider) {
    return new RetrofitFactory(module, serviceNameProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, String serviceName) {
    return Preconditions.checkNotNull(instance.provideRetrofit(serviceName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
