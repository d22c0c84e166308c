/*
 * View model for the gallery screen that adds nothing to BaseViewModel; Dagger constructs it with
 * the application and the video repository.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import android.app.Application;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class GalleryViewModel extends BaseViewModel {

  @Inject
  public GalleryViewModel(Application application, VideoRepository repository) {
    super(application, repository);
  }
}
