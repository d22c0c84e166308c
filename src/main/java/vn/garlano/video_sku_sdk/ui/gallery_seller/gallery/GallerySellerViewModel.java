/*
 * Holds the gallery screen's view model, built by injection from the application and the video
 * repository and passed straight to BaseViewModel.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import android.app.Application;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class GallerySellerViewModel extends BaseViewModel {

    @Inject
    public GallerySellerViewModel(Application application, VideoRepository videoRepository) {
        super(application, videoRepository);
    }
}
