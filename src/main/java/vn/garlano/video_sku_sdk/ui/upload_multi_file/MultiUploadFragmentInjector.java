/*
 * Stores the given ViewModelFactory in a MultiUploadFragment's public videoService field for
 * injection.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class MultiUploadFragmentInjector {
  public static void injectService(MultiUploadFragment instance, ViewModelFactory service) {
    instance.videoService = service;
  }
}
