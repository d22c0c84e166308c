/*
 * Holds the storage-info result for the storage sheet as LiveData. loadStorage fetches from the
 * repository on an I/O thread and posts each non-null response. An error posts null instead and
 * logs its message, so observers see null as failure.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.StorageResponseObject;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class StorageViewModel extends BaseViewModel {

    /**
     * Created once per view model and keeps the last posted value, so a new observer receives it
     * at once.
     */
    private MutableLiveData<BaseResponseObject<StorageResponseObject>> storageData = new MutableLiveData<>();

    @Inject
    public StorageViewModel(Application application, VideoRepository repository) {
        super(application, repository);
    }

    public MutableLiveData<BaseResponseObject<StorageResponseObject>> getStorageData() {
        return storageData;
    }

    void loadStorage() {
        // The subscription is registered through addDisposable in the base class.
        addDisposable(repository.getStorageInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if(response != null) {
                        storageData.postValue(response);
                    }
                }, e -> {
                    e.printStackTrace();
                    // Posting null marks a failure; the sheet's observer skips null values.
                    storageData.postValue(null);
                    if(!TextUtils.isEmpty(e.getMessage())) {
                        // The message was checked non-empty just above, so requireNonNull gets a
                        // value here.
                        Log.e("Sendo", Objects.requireNonNull(e.getMessage()));
                    }
                }));
    }
}
