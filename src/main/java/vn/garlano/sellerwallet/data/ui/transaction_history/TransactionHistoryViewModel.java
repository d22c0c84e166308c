/*
 * Fetches transaction pages from WalletRepository in three separate modes, default, keyword search
 * and filtered, and publishes each response on its own LiveData. This lets the fragment keep one
 * list and one page counter per mode. Every load runs its request on the io scheduler, delivers
 * the result on the main thread and hands the subscription to addDisposable.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import vn.garlano.sellerwallet.data.data.object.DataTransactionObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class TransactionHistoryViewModel extends BaseSellerViewModel {
    /**
     * Each LiveData holds only the latest page; observers see one page per emission and must add
     * the pages up themselves.
     */
    private MutableLiveData<ResponseObject<DataTransactionObject>> defaultResults = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<DataTransactionObject>> searchResults = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<DataTransactionObject>> filterResults = new MutableLiveData<>();

    @Inject
    public TransactionHistoryViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }

    public LiveData<ResponseObject<DataTransactionObject>> getDefaultResults() {
        return defaultResults;
    }

    /**
     * The page index is sent as a string. A null response is dropped. An error is posted as null,
     * so the fragment knows the request for that page has ended.
     */
    public void loadDefaultTransactions(int pageIndex) {
        // subscribeOn takes effect wherever it sits in the chain, so the repository call runs on
        // the io scheduler while observeOn moves the callbacks to the main thread.
        addDisposable(repository.getPagedTransactions(String.valueOf(pageIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if(response != null) defaultResults.postValue(response);
                }, error -> {
                    error.printStackTrace();
                    if(!TextUtils.isEmpty(error.getMessage())) Log.e("ShopWallet", error.getMessage());
                    defaultResults.postValue(null);
                }));
    }

    /**
     * Same flow as loadDefaultTransactions, sending the keyword and page index to the description
     * search and publishing on searchResults, including null on error.
     */
    public void loadSearchTransactions(String keyword, int pageIndex) {
        addDisposable(repository.getTransactionByDescription(keyword, String.valueOf(pageIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if(response != null) searchResults.postValue(response);
                }, error -> {
                    error.printStackTrace();
                    if(!TextUtils.isEmpty(error.getMessage())) Log.e("ShopWallet", error.getMessage());
                    searchResults.postValue(null);
                }));
    }

    public LiveData<ResponseObject<DataTransactionObject>> getSearchResults() {
        return searchResults;
    }

    /**
     * Same flow again for the filter endpoint; an empty dateRangeFilter is passed through as is,
     * and results, or the null value on error, go to filterResults.
     */
    public void loadFilteredTransactions(int pageIndex, String dateRangeFilter, String type, String status) {
        addDisposable(repository.getFilteredTransactions(String.valueOf(pageIndex), dateRangeFilter, type, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if(response != null) filterResults.postValue(response);
                }, error -> {
                    error.printStackTrace();
                    if(!TextUtils.isEmpty(error.getMessage())) Log.e("ShopWallet", error.getMessage());
                    filterResults.postValue(null);
                }));
    }

    public LiveData<ResponseObject<DataTransactionObject>> getFilterResults() {
        return filterResults;
    }
}
