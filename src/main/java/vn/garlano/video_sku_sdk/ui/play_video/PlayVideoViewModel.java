/*
 * Runs two repository calls, one updating a video's metadata and one uploading a multipart video,
 * and reports each outcome through its own LiveData. Each call subscribes on the IO scheduler,
 * observes on the Android main thread, and registers its subscription with the base class through
 * addDisposable. A non-null response is posted as it is. An error posts null, so observers must
 * treat null as failure, and a non-empty error message is logged under the VideoSdk tag. Callers
 * read results by observing getUpdateResult or getRecordsResult.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.VideoUpdateRequestObject;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class PlayVideoViewModel extends BaseViewModel {
    private MutableLiveData<BaseResponseObject<RecordsObject>> recordsResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponseObject<String>> updateResult = new MutableLiveData<>();

    /**
     * Overwritten by each uploadVideo call with that call's subscription; the same object is also
     * registered through addDisposable.
     */
    Disposable disposable;

    @Inject
    public PlayVideoViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }

    public MutableLiveData<BaseResponseObject<String>> getUpdateResult() {
        return updateResult;
    }

    public MutableLiveData<BaseResponseObject<RecordsObject>> getRecordsResult() {
        return recordsResult;
    }

    /**
     * Sends the request object for the given seller video id; the outcome arrives only through
     * updateResult, never as a return value.
     */
    void updateVideo(String sellerVideoId, VideoUpdateRequestObject requestObject) {
        addDisposable(repository
                .updateVideo(sellerVideoId, requestObject)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObjectBaseResponseObject -> {
                    // A null success value is ignored, so the LiveData keeps whatever it held
                    // before.
                    if (responseObjectBaseResponseObject != null) {
                        updateResult.postValue(responseObjectBaseResponseObject);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Posting null is the only failure signal observers receive; the exception
                    // itself is not passed on.
                    updateResult.postValue(null);
                    // TextUtils.isEmpty is true for null as well as empty, so the log line runs
                    // only for a message with text.
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        Log.e("VideoSdk", Objects.requireNonNull(throwable.getMessage()));
                }));
    }

    /**
     * Same flow as updateVideo, but the result lands in recordsResult and the subscription is also
     * kept in the disposable field.
     */
    void uploadVideo(MultipartBody.Part partTitle, MultipartBody.Part partDes, MultipartBody.Part part) {
        disposable = repository
                .uploadVideo(partTitle, partDes, part)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObjectBaseResponseObject -> {
                    if (responseObjectBaseResponseObject != null) {
                        recordsResult.postValue(responseObjectBaseResponseObject);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Null tells recordsResult observers that the upload request failed, as
                    // distinct from a server response with an error status.
                    recordsResult.postValue(null);
                    if (!TextUtils.isEmpty(throwable.getMessage()))
                        Log.e("VideoSdk", Objects.requireNonNull(throwable.getMessage()));
                });

        addDisposable(disposable);
    }
}
