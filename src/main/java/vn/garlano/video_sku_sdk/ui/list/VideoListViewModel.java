/*
 * Loads, searches and deletes videos through the inherited repository, and publishes each kind of
 * result in its own MutableLiveData for the screen to observe. Each call subscribes to the
 * repository stream on the io scheduler and hands the subscription to addDisposable. On success it
 * posts non-null responses. On error it posts null, so observers can tell a failure apart from no
 * update, and logs the message when there is one. The three LiveData objects are created once in
 * the constructor and the getters return those same objects.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class VideoListViewModel extends BaseViewModel {

    /**
     * Receives the page results of loadVideos, or null after a failed load.
     */
    private MutableLiveData<BaseResponseObject<ListVideoObject>> videosLiveData;
    /**
     * Receives the results of searchVideos, or null after a failed search.
     */
    private MutableLiveData<BaseResponseObject<ListVideoObject>> searchLiveData;
    /**
     * Receives the responses of deleteVideo, or null after a failed delete.
     */
    private MutableLiveData<BaseResponseObject<String>> messageLiveData;

    @Inject
    public VideoListViewModel(Application application, VideoRepository videoRepository) {
        super(application, videoRepository);
        videosLiveData = new MutableLiveData<>();
        searchLiveData = new MutableLiveData<>();
        messageLiveData = new MutableLiveData<>();
    }

    /**
     * Delete results land in messageLiveData, so observers of that LiveData handle both a
     * successful deletion and a failure.
     */
    void deleteVideo(String sellerVideoId) {
        addDisposable(repository.deleteVideo(sellerVideoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {

                    // A null response is dropped, so observers see no new value rather than a
                    // null.
                    if (response != null)
                        messageLiveData.postValue(response);


                }, throwable -> {
                    throwable.printStackTrace();
                    // Posting null is how observers of messageLiveData learn that the delete
                    // failed.
                    messageLiveData.postValue(null);
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        // requireNonNull cannot fail here because the message was just checked to
                        // be non-empty.
                        Log.e("Mercato", Objects.requireNonNull(throwable.getMessage()));
                    }

                }));

    }

    public MutableLiveData<BaseResponseObject<String>> getMessageLiveData() {
        return messageLiveData;
    }

    /**
     * Sends the keywords and page number unchanged to the repository, and publishes the result in
     * searchLiveData.
     */
    void searchVideos(String keywords, int page) {
        addDisposable(repository.searchVideos(keywords, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {

                    if (response != null)
                        searchLiveData.postValue(response);

                }, throwable -> {
                    throwable.printStackTrace();
                    searchLiveData.postValue(null);
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("Mercato", Objects.requireNonNull(throwable.getMessage()));
                    }

                }));

    }

    public MutableLiveData<BaseResponseObject<ListVideoObject>> getVideosLiveData() {
        return videosLiveData;
    }

    /**
     * Fetches the given page and publishes it in videosLiveData. A failed load posts null, as the
     * other calls do.
     */
    void loadVideos(int page) {
        addDisposable(repository.getVideos(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {

                    if (response != null)
                        videosLiveData.postValue(response);

                }, throwable -> {
                    throwable.printStackTrace();
                    videosLiveData.postValue(null);
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("Mercato", Objects.requireNonNull(throwable.getMessage()));
                    }

                }));

    }

    public MutableLiveData<BaseResponseObject<ListVideoObject>> getSearchLiveData() {
        return searchLiveData;
    }
}
