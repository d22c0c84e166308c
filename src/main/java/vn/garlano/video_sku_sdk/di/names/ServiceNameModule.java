/*
 * Maps URLs from the app configuration to named strings: the asset URL for uploads and the API URL
 * for the manager service.
 */
package vn.garlano.video_sku_sdk.di.names;

import javax.inject.Named;
import javax.inject.Singleton;

import vn.garlano.video_sku_sdk.VideoSKUApp;

public class ServiceNameModule {

  @Named("SW_SERVICE_UPLOAD")
  @Singleton
  String provideUploadServiceName(VideoSKUApp app) {
    return app.getConfig().getAssetUrl();
  }

  @Named("SW_SERVICE")
  @Singleton
  String provideServiceName(VideoSKUApp app) {
    return app.getConfig().getApiUrl();
  }
}
