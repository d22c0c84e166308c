/*
 * Builds the manager Retrofit by passing the base URL string from its provider to
 * AppModule.provideManagerRetrofit.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideManagerRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> nameProvider;

  public ProvideManagerRetrofitFactory(AppModule module, Provider<String> nameProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
  }

  @Override
  public Retrofit get() {
    // The URL is read from the provider when get is called, not when the factory is constructed.
    return provideManagerRetrofit(module, nameProvider.get());
  }

  public static ProvideManagerRetrofitFactory create(AppModule module,
      Provider<String> nameProvider) {
    return new ProvideManagerRetrofitFactory(module, nameProvider);
  }

  public static Retrofit provideManagerRetrofit(AppModule instance, String baseUrl) {
    // Each call builds a new Retrofit through the module; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideManagerRetrofit(baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
