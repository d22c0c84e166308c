/*
 * Loads the home screen's data for HomeFragment. Each fetch method subscribes to a
 * WalletRepository stream, runs the request on the io scheduler and handles the result on the main
 * thread, then posts a non-null response into its own MutableLiveData. Subscriptions are handed to
 * addDisposable from the base view model. Errors are printed and logged, and only the wallet-info
 * fetch also reports a loading state: false after success and true after failure. Null responses
 * are dropped, so observers keep the last posted value.
 */
package vn.garlano.sellerwallet.data.ui.home;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.data.object.DataTransactionObject;
import vn.garlano.sellerwallet.data.data.object.DataTransactionPerDayObject;
import vn.garlano.sellerwallet.data.data.object.EWalletObject;
import vn.garlano.sellerwallet.data.data.object.RecordsObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class HomeViewModel extends BaseSellerViewModel {

    private MutableLiveData<ResponseObject<WalletInfoObject>> walletInfoResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<ShopInfoObject>> shopInfoResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<DataTransactionPerDayObject>> transactionsPerDayResponse = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<DataTransactionObject>> transactionsResponse = new MutableLiveData<>();
    /**
     * Holds SingleEvent values; only fetchWalletInfo and callers of postLoadingState write to it.
     */
    private MutableLiveData<SingleEvent<Boolean>> loadingState = new MutableLiveData<>();

    /**
     * Data-only views of the shop and wallet responses; Transformations.map applies getData only
     * while these are observed.
     */
    private LiveData<ShopInfoObject> shopInfo = Transformations.map(shopInfoResponse, ResponseObject::getData);
    private LiveData<WalletInfoObject> walletInfo = Transformations.map(walletInfoResponse, ResponseObject::getData);
    private MutableLiveData<ResponseObject<RecordsObject<EWalletObject>>> eWalletsResponse;

    @Inject
    public HomeViewModel(Application application, WalletRepository repository) {
        super(application, repository);
        // the mapped result is not kept
        Transformations.map(transactionsPerDayResponse, ResponseObject::getData);
        eWalletsResponse = new MutableLiveData<>();
    }

    public LiveData<WalletInfoObject> getWalletInfo() {
        return walletInfo;
    }

    public LiveData<ResponseObject<WalletInfoObject>> getWalletInfoResponse() {
        return walletInfoResponse;
    }

    /**
     * Package-private; HomeFragment calls it on resume, after a link, and when wallet details are
     * tapped without data.
     */
    void fetchWalletInfo() {
        // subscribeOn affects the upstream wherever it is placed, so the request runs on io even
        // though observeOn comes first.
        addDisposable(repository.getWalletInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(walletInfoObjectResponseObject -> {
                    if(walletInfoObjectResponseObject != null) {
                        walletInfoResponse.postValue(walletInfoObjectResponseObject);
                    }
                    // Posted after every successful emission, even a null one that was not
                    // forwarded, so observers learn the request finished.
                    postLoadingState(new SingleEvent<>(false));
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) Log.e("Sendo", e.getMessage());
                    postLoadingState(new SingleEvent<>(true));
                }));
    }

    /**
     * Uses postValue, so if several states are posted before the main thread dispatches them,
     * observers see only the last one.
     */
    public void postLoadingState(SingleEvent<Boolean> state) {
        loadingState.postValue(state);
    }

    public LiveData<ResponseObject<RecordsObject<EWalletObject>>> getEWalletsResponse() {
        return eWalletsResponse;
    }

    /**
     * A failure leaves eWalletsResponse unchanged, so the fragment's hasRecords keeps its previous
     * value until a later response arrives.
     */
    public void fetchEWallets() {
        addDisposable(repository.getWalletRecords()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObjects -> {
                    if(responseObjects != null) {
                        eWalletsResponse.postValue(responseObjects);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) Log.e("Sendo", e.getMessage());
                }));
    }

    /**
     * Returned as mutable, so callers can also set states directly.
     */
    public MutableLiveData<SingleEvent<Boolean>> getLoadingState() {
        return loadingState;
    }

    public void fetchTransactionsPerDay() {
        addDisposable(repository.getDailyTransactionStats()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(dataTransactionPerDayObjectResponseObject -> {
                    if(dataTransactionPerDayObjectResponseObject != null) {
                        transactionsPerDayResponse.postValue(dataTransactionPerDayObjectResponseObject);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) Log.e("Sendo", e.getMessage());
                }));
    }

    public LiveData<ShopInfoObject> getShopInfo() {
        return shopInfo;
    }

    public LiveData<ResponseObject<ShopInfoObject>> getShopInfoResponse() {
        return shopInfoResponse;
    }

    public void fetchShopInfo() {
        addDisposable(repository.getShopInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(shopInfoObjectResponseObject -> {
                    if(shopInfoObjectResponseObject != null) {
                        shopInfoResponse.postValue(shopInfoObjectResponseObject);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) Log.e("Sendo", e.getMessage());
                }));
    }

    public LiveData<ResponseObject<DataTransactionPerDayObject>> getTransactionsPerDayResponse() {
        return transactionsPerDayResponse;
    }

    public LiveData<ResponseObject<DataTransactionObject>> getTransactionsResponse() {
        return transactionsResponse;
    }

    /**
     * offsetPay is passed to the repository as a decimal string; HomeFragment requests offset 0.
     */
    public void fetchTransactions(int offsetPay) {
        addDisposable(repository.getPagedTransactions(String.valueOf(offsetPay))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(dataTransactionObjectResponseObject -> {
                    if(dataTransactionObjectResponseObject != null) {
                        transactionsResponse.postValue(dataTransactionObjectResponseObject);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) Log.e("Sendo", e.getMessage());
                }));
    }
}
