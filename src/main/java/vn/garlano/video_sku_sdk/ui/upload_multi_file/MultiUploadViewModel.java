/*
 * Runs the multipart upload requests for the multi-upload screen and reports each outcome through
 * one LiveData. uploadVideo subscribes on the IO scheduler, delivers on the main thread, and sets
 * every non-null response with data carrying the request title, so the fragment can find the row;
 * errors become a response with status -1. Each subscription is stored under its title in
 * disposables2 so cancelUpload can dispose it, and is also passed to the base class's
 * addDisposable.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.DisposableObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;
import vn.garlano.video_sku_sdk.ui.custom_view.ProgressRequestBody;

public class MultiUploadViewModel extends BaseViewModel {
    /**
     * One LiveData carries results for every upload; each result tells its upload apart only by
     * the title in its data.
     */
    private MutableLiveData<BaseResponseObject<RecordsObject>> uploadResult = new MutableLiveData<>();

    private List<DisposableObject> disposables2 = new ArrayList<>();

    @Inject
    public MultiUploadViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Only the first entry with exactly this title that is not yet disposed or finished is disposed
     * and removed. The break is required
     * because continuing a for-each after remove throws ConcurrentModificationException. A
     * disposed upload posts no result.
     */
    void cancelUpload(String title) {
        for (DisposableObject disposable: disposables2) {
            if (disposable != null && !TextUtils.isEmpty(title)
                    && !TextUtils.isEmpty(disposable.getKey()) && title.equals(disposable.getKey())
                    && !disposable.getDisposable().isDisposed()) {
                disposable.getDisposable().dispose();
                disposables2.remove(disposable);
                break;
            }
        }
    }

    public MutableLiveData<BaseResponseObject<RecordsObject>> getUploadResult() {
        return uploadResult;
    }

    void uploadVideo(String title, ProgressRequestBody fileBody) {
        // Sends three form parts: the title, an empty description and the file, whose part
        // filename is also the title.
        MultipartBody.Part titleBody = MultipartBody.Part.createFormData("title", title);
        MultipartBody.Part descriptionBody = MultipartBody.Part.createFormData("description", "");
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", title, fileBody);

        // subscribeOn decides where the request runs even though it follows observeOn; results
        // still arrive on the main thread.
        Disposable disposable = repository.uploadVideo(
                titleBody, descriptionBody, filePart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    // A null response sets nothing, so that upload's row keeps its last progress.
                    if (response != null) {
                        if (response.getData() != null) {
                            response.getData().setTitle(title);
                        } else {
                            // A response without data gets an empty record so getData().getTitle()
                            // in the observer never meets null.
                            RecordsObject emptyRecord = new RecordsObject();
                            emptyRecord.setTitle(title);
                            response.setData(emptyRecord);
                        }
                        // Set on the main thread (observeOn), so each row's result reaches the
                        // fragment; results posted close together would merge into one.
                        uploadResult.setValue(response);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    BaseResponseObject<RecordsObject> errorResponse = new BaseResponseObject<>();
                    RecordsObject recordsObject = new RecordsObject();
                    recordsObject.setTitle(title);
                    // Status -1 turns into a failed row, as any status other than 200000 does in
                    // the fragment.
                    errorResponse.setStatus(-1);
                    errorResponse.setData(recordsObject);
                    uploadResult.setValue(errorResponse);
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("JDOE", errorResponse.getData().getTitle() + "\n" + throwable.getMessage());
                    }
                });

        // Restarting a title adds a second entry with the same key; cancelUpload skips entries
        // already disposed.
        DisposableObject disposableObject = new DisposableObject();
        disposableObject.setDisposable(disposable);
        disposableObject.setKey(title);
        disposables2.add(disposableObject);
        addDisposable(disposable);
    }
}
