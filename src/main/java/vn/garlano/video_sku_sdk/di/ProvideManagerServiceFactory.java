/*
 * Creates the VideoApi by taking a Retrofit from its provider and passing it to
 * AppModule.provideManagerService, which builds the interface implementation with retrofit.create.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vn.garlano.video_sku_sdk.data.remote.VideoApi;

public final class ProvideManagerServiceFactory implements dagger.internal.Factory<VideoApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideManagerServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoApi get() {
    // Each get obtains the Retrofit first, so that Retrofit is built before the service is
    // created.
    return provideManagerService(module, retrofitProvider.get());
  }

  public static ProvideManagerServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideManagerServiceFactory(module, retrofitProvider);
  }

  public static VideoApi provideManagerService(AppModule instance, Retrofit retrofit) {
    // A null service is rejected with a NullPointerException; the Retrofit passed in fixes the
    // base URL and the adapters the API uses.
    return Preconditions.checkNotNull(instance.provideManagerService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
