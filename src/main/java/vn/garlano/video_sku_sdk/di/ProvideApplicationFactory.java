/*
 * Supplies the Application by calling AppModule.provideApplication with an app object fetched from
 * its provider.
 */
package vn.garlano.video_sku_sdk.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.VideoSKUApp;

public final class ProvideApplicationFactory implements dagger.internal.Factory<Application> {
  private final AppModule module;

  private final Provider<VideoSKUApp> appProvider;

  public ProvideApplicationFactory(AppModule module,
      Provider<VideoSKUApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Application get() {
    // Nothing is cached here; each get reads the provider again and calls the module again.
    return provideApplication(module, appProvider.get());
  }

  public static ProvideApplicationFactory create(AppModule module,
      Provider<VideoSKUApp> appProvider) {
    return new ProvideApplicationFactory(module, appProvider);
  }

  public static Application provideApplication(AppModule instance, VideoSKUApp app) {
    // A null result from the module is rejected with a NullPointerException carrying this message,
    // so callers never receive null.
    return Preconditions.checkNotNull(instance.provideApplication(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
