/*
 * Stores the given ViewModelFactory in a RecordVideoFragment's public videoService field for
 * injection.
 */
package vn.garlano.video_sku_sdk.ui.record;

import vn.garlano.video_sku_sdk.di.ViewModelFactory;

public final class RecordVideoFragmentInjector {
  public static void injectService(RecordVideoFragment instance, ViewModelFactory service) {
    instance.videoService = service;
  }
}
