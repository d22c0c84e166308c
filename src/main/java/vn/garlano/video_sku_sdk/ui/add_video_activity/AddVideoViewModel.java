/*
 * Fetches the video list and search results from the repository, both filtered by the fixed string
 * status:PROCESSING COMPLETED. Each request runs on the io scheduler with results observed on the
 * main thread, and each response goes to one of two LiveData that AddVideoActivity observes. A
 * failure posts null instead of a response. Each subscription is handed to addDisposable from
 * BaseViewModel.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class AddVideoViewModel extends BaseViewModel {
    /**
     * Holds only the latest page response; accumulating pages is left to the observer.
     */
    private MutableLiveData<BaseResponseObject<ListVideoObject>> recordsLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseResponseObject<ListVideoObject>> searchLiveData = new MutableLiveData<>();

    @Inject
    public AddVideoViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }

    void loadVideos(int page) {
        addDisposable(repository.getVideoList(page, "status:PROCESSING COMPLETED")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(objects -> {
                            // A null response posts nothing, leaving the previous value in place.
                            if (objects != null) {
                                recordsLiveData.postValue(objects);
                            }
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            // The null tells the records observer to show the empty layout and
                            // clear its loading flag.
                            recordsLiveData.postValue(null);
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                // The message is known to be non-empty here.
                                Log.e("Sendo", Objects.requireNonNull(throwable.getMessage()));
                            }
                        }));
    }

    public MutableLiveData<BaseResponseObject<ListVideoObject>> getRecordsLiveData() {
        return recordsLiveData;
    }

    public MutableLiveData<BaseResponseObject<ListVideoObject>> getSearchLiveData() {
        return searchLiveData;
    }

    /**
     * AddVideoActivity always passes page 0 here.
     */
    void searchVideos(String term, int page) {
        addDisposable(repository.searchVideoList(term, page, "status:PROCESSING COMPLETED")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(objects -> {
                            if (objects != null) {
                                searchLiveData.postValue(objects);
                            }
                        }
                        , throwable -> {
                            throwable.printStackTrace();
                            // For search, a null value only makes the observer hide the progress
                            // indicator.
                            searchLiveData.postValue(null);
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("Sendo", Objects.requireNonNull(throwable.getMessage()));
                            }
                        }));
    }
}
