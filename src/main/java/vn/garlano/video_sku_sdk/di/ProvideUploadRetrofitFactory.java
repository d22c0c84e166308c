/*
 * Builds the upload Retrofit by passing the base URL string from its provider to
 * AppModule.provideUploadRetrofit.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProvideUploadRetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final AppModule module;

  private final Provider<String> nameProvider;

  public ProvideUploadRetrofitFactory(AppModule module, Provider<String> nameProvider) {
    this.module = module;
    this.nameProvider = nameProvider;
  }

  @Override
  public Retrofit get() {
    // The URL is read from the provider when get is called, not when the factory is constructed.
    return provideUploadRetrofit(module, nameProvider.get());
  }

  public static ProvideUploadRetrofitFactory create(AppModule module,
      Provider<String> nameProvider) {
    return new ProvideUploadRetrofitFactory(module, nameProvider);
  }

  public static Retrofit provideUploadRetrofit(AppModule instance, String baseUrl) {
    // Each call builds a new Retrofit through the module; a null result throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUploadRetrofit(baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
