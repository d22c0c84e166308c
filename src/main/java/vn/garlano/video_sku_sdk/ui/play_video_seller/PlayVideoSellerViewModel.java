/*
 * Backs PlayVideoSellerFragment's two network actions, retitling an existing video and uploading a
 * new one, and exposes each result as LiveData that the fragment observes. Both calls run the
 * repository request on the IO scheduler, deliver on the Android main thread and hand their
 * subscription to the base class through addDisposable. A non-null response is posted unchanged.
 * An error posts null and logs any non-empty message, so observers read null as a failed request
 * and anything else as a server reply whose status they must check.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.VideoUpdateRequestObject;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class PlayVideoSellerViewModel extends BaseViewModel {
    private MutableLiveData<BaseResponseObject<RecordsObject>> recordsResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponseObject<String>> updateResult = new MutableLiveData<>();

    @Inject
    public PlayVideoSellerViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }

    /**
     * Holds the reply to the latest updateVideo call, or null after a request error.
     */
    public MutableLiveData<BaseResponseObject<String>> getUpdateResult() {
        return updateResult;
    }

    /**
     * Holds the reply to the latest uploadVideo call, or null after a request error.
     */
    public MutableLiveData<BaseResponseObject<RecordsObject>> getRecordsResult() {
        return recordsResult;
    }

    /**
     * The fragment calls this only with a non-empty seller video id; the request object carries
     * the new title.
     */
    void updateVideo(String sellerVideoId, VideoUpdateRequestObject requestObject) {
        addDisposable(repository
                .updateVideo(sellerVideoId, requestObject)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObjectBaseResponseObject -> {
                    // A null success value is skipped, so the LiveData keeps its previous value.
                    if (responseObjectBaseResponseObject != null) {
                        updateResult.postValue(responseObjectBaseResponseObject);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Null is the failure signal that the fragment's update observer ignores
                    // without feedback.
                    updateResult.postValue(null);
                    // TextUtils.isEmpty is true for null, so the log line runs only for a message
                    // with text.
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        Log.e("VideoSdk", Objects.requireNonNull(throwable.getMessage()));
                }));
    }

    void uploadVideo(MultipartBody.Part partTitle, MultipartBody.Part partDes, MultipartBody.Part part) {
        // The three parts arrive prebuilt from the fragment as the title, the description and the
        // streamed file.
        addDisposable(repository
                .uploadVideo(partTitle, partDes, part)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObjectBaseResponseObject -> {
                    if (responseObjectBaseResponseObject != null) {
                        recordsResult.postValue(responseObjectBaseResponseObject);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Null makes the fragment show its generic upload error and restore the upload
                    // button.
                    recordsResult.postValue(null);
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        Log.e("VideoSdk", Objects.requireNonNull(throwable.getMessage()));
                }));
    }
}
