/*
 * Supplies the SW_SERVICE base URL string by passing an app object from its provider to
 * ServiceNameModule.provideServiceName on every get.
 */
package vn.garlano.video_sku_sdk.di.names;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.VideoSKUApp;

public final class ProvideServiceNameFactory implements dagger.internal.Factory<String> {
  private final ServiceNameModule module;

  private final Provider<VideoSKUApp> appProvider;

  public ProvideServiceNameFactory(ServiceNameModule module, Provider<VideoSKUApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public String get() {
    return provideServiceName(module, appProvider.get());
  }

  public static ProvideServiceNameFactory create(ServiceNameModule module,
      Provider<VideoSKUApp> appProvider) {
    return new ProvideServiceNameFactory(module, appProvider);
  }

  public static String provideServiceName(ServiceNameModule instance, VideoSKUApp app) {
    // The module reads the API URL from the app configuration; a null value throws a
    // NullPointerException here instead of reaching the manager Retrofit builder.
    return Preconditions.checkNotNull(instance.provideServiceName(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
