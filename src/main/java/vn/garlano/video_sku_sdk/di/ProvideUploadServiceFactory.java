/*
 * Creates the VideoUploadApi by taking a Retrofit from its provider and passing it to
 * AppModule.provideUploadService, which builds the interface implementation with retrofit.create.
 */
package vn.garlano.video_sku_sdk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import vn.garlano.video_sku_sdk.data.remote.VideoUploadApi;

public final class ProvideUploadServiceFactory implements dagger.internal.Factory<VideoUploadApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ProvideUploadServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoUploadApi get() {
    // Each get obtains the Retrofit first, so that Retrofit is built before the upload service is
    // created.
    return provideUploadService(module, retrofitProvider.get());
  }

  public static ProvideUploadServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ProvideUploadServiceFactory(module, retrofitProvider);
  }

  public static VideoUploadApi provideUploadService(AppModule instance, Retrofit retrofit) {
    // A null service is rejected with a NullPointerException; the Retrofit passed in fixes the
    // base URL and the adapters the upload API uses.
    return Preconditions.checkNotNull(instance.provideUploadService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
