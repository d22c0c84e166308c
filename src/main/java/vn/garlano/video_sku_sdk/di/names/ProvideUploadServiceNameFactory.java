/*
 * Supplies the SW_SERVICE_UPLOAD base URL string by passing an app object from its provider to
 * ServiceNameModule.provideUploadServiceName on every get.
 */
package vn.garlano.video_sku_sdk.di.names;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.VideoSKUApp;

public final class ProvideUploadServiceNameFactory implements dagger.internal.Factory<String> {
  private final ServiceNameModule module;

  private final Provider<VideoSKUApp> appProvider;

  public ProvideUploadServiceNameFactory(ServiceNameModule module,
      Provider<VideoSKUApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public String get() {
    return provideUploadServiceName(module, appProvider.get());
  }

  public static ProvideUploadServiceNameFactory create(ServiceNameModule module,
      Provider<VideoSKUApp> appProvider) {
    return new ProvideUploadServiceNameFactory(module, appProvider);
  }

  public static String provideUploadServiceName(ServiceNameModule instance, VideoSKUApp app) {
    // The module method returns the configuration's asset URL; a null value throws a
    // NullPointerException here instead of reaching the upload Retrofit builder.
    return Preconditions.checkNotNull(instance.provideUploadServiceName(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
