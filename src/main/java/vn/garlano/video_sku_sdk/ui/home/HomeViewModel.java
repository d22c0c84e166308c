package vn.garlano.video_sku_sdk.ui.home;

import android.app.Application;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

/**
 * The home page's view model: it holds only the application and the repository.
 */
public class HomeViewModel extends BaseViewModel {

    @Inject
    public HomeViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }
}
