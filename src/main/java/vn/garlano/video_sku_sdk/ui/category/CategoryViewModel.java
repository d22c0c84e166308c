/*
 * Loads the category tree and category search results from VideoRepository and publishes them
 * through two LiveData holders. Each request runs its upstream on the io scheduler and delivers on
 * the Android main thread, and the subscription is registered with addDisposable from
 * BaseViewModel. On failure the matching LiveData receives null, so observers must treat null as
 * an error.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategoryResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategorySearchResponseObject;
import vn.garlano.video_sku_sdk.core.repository.VideoRepository;
import vn.garlano.video_sku_sdk.ui.base.BaseViewModel;

public class CategoryViewModel extends BaseViewModel {
    /**
     * Holds the latest category response, or null after a failed request.
     */
    private MutableLiveData<BaseResponseObject<CategoryResponseObject>> categoryLiveData
            = new MutableLiveData<>();
    private MutableLiveData<BaseResponseObject<CategorySearchResponseObject>> searchLiveData
            = new MutableLiveData<>();

    @Inject
    public CategoryViewModel(Application application,
                             VideoRepository repository) {
        super(application, repository);
    }

    public MutableLiveData<BaseResponseObject<CategoryResponseObject>> getCategoryLiveData() {
        return categoryLiveData;
    }

    /**
     * The categoryId is passed straight to the repository, and each call posts its own result when
     * it arrives.
     */
    void fetchCategories(String categoryId) {
        addDisposable(repository.getCategories(categoryId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((data) -> {
                    if (data != null) {
                        categoryLiveData.postValue(data);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Null is the only failure signal that observers receive.
                    categoryLiveData.postValue(null);
                    if(!TextUtils.isEmpty(throwable.getMessage())) {
                        // The message has just been checked as non-empty, so requireNonNull does
                        // not throw here.
                        Log.e("VideoSkuSdk", Objects.requireNonNull(throwable.getMessage()));
                    }
                }));
    }

    public MutableLiveData<BaseResponseObject<CategorySearchResponseObject>> getSearchLiveData() {
        return searchLiveData;
    }

    /**
     * Same pipeline as fetchCategories, keyed by the search keyword and publishing to
     * searchLiveData.
     */
    void searchCategories(String keyword) {
        addDisposable(repository.searchCategories(keyword)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe((data) -> {
                    if (data != null) {
                        searchLiveData.postValue(data);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    searchLiveData.postValue(null);
                    if(!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("VideoSkuSdk", Objects.requireNonNull(throwable.getMessage()));
                    }
                }));
    }
}
