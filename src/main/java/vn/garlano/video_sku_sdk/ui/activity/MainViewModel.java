/*
 * Keeps video choice results in a private LiveData that postResult fills; the constructor hands
 * the application and repository to BaseViewModel.
 */
package vn.garlano.video_sku_sdk.ui.activity;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.core.wrapper.ListWrapper;
import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    private MutableLiveData<ListWrapper<List<VideoChooseObject>>> resultLiveData = new MutableLiveData<>();

    @Inject
    public MainViewModel(Application application, VideoRepository repository) {
        super(application, repository);
        Transformations.map(resultLiveData, ListWrapper::getData);
    }

    /**
     * postValue can be called from any thread; the value reaches observers on the main thread, and
     * when several posts arrive before delivery only the last one is kept.
     */
    public void postResult(ListWrapper<List<VideoChooseObject>> result) {
        resultLiveData.postValue(result);
    }
}
