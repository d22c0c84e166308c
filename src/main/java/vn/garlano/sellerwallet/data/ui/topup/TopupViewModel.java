/*
 * Runs wallet top-up, withdrawal and record-loading requests through the injected repository and
 * publishes each result to its own LiveData for the screen to observe. topUp and withdraw send
 * their request to the same initTransaction call and differ only in which holder receives the
 * response. Each chain subscribes on the io scheduler and is handed to addDisposable. Failures are
 * printed and logged but never posted, so an observer sees nothing on error. resetLiveData swaps
 * in new holders, so observers must read the getters again afterwards.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.EWalletObject;
import vn.garlano.sellerwallet.data.data.object.InitTransactionObject;
import vn.garlano.sellerwallet.data.data.object.RecordsObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.TransactionRequestObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class TopupViewModel extends BaseSellerViewModel {
    /**
     * Holds the latest top-up response. The object itself is replaced by resetLiveData, so
     * anything still observing an earlier instance stops getting updates.
     */
    private MutableLiveData<ResponseObject<InitTransactionObject>> topupLiveData =new MutableLiveData<>();
    private MutableLiveData<ResponseObject<InitTransactionObject>> withdrawLiveData =new MutableLiveData<>();
    private MutableLiveData<ResponseObject<RecordsObject<EWalletObject>>> recordsLiveData =new MutableLiveData<>();
    @Inject
    public TopupViewModel(Application application, WalletRepository walletRepository) {
        super(application, walletRepository);
    }
    /**
     * Fresh holders drop any previous result, so a screen that observes again does not immediately
     * receive an old top-up, withdrawal or records value.
     */
    public void resetLiveData(){
        this.withdrawLiveData=new MutableLiveData<>();
        this.topupLiveData = new MutableLiveData<>();
        this.recordsLiveData=new MutableLiveData<>();
    }
    public void topUp(TransactionRequestObject transactionRequestObject){

        addDisposable(repository.initTransaction(transactionRequestObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                            // Null responses are skipped, so observers only ever receive non-null
                            // values.
                            if (responseObject != null) {
                                topupLiveData.postValue(responseObject);
                            }
                        }
                        ,
                        throwable -> {
                            // No value is posted on failure, so the UI gets no failure signal. The
                            // message is logged only when the throwable carries a non-empty one.
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("Sendo", throwable.getMessage());
                            }
                        }));
    }
    /**
     * Uses the same repository call as topUp with the caller's request; only the receiving
     * LiveData differs.
     */
    public void withdraw(TransactionRequestObject transactionRequestObject){

        addDisposable(repository.initTransaction(transactionRequestObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                            if (responseObject != null) {
                                withdrawLiveData.postValue(responseObject);
                            }
                        }
                        ,
                        throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("Sendo", throwable.getMessage());
                            }
                        }));
    }
    public LiveData<ResponseObject<RecordsObject<EWalletObject>>> getRecords(){
        return this.recordsLiveData;
    }
    /**
     * Results arrive through getRecords. A failed load leaves the previous records value in place.
     */
    public void loadRecords(){
        addDisposable(repository.getWalletRecords()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(object -> {
                            if (object != null) {
                                recordsLiveData.postValue(object);
                            }
                        }
                        ,
                        throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("Sendo", throwable.getMessage());
                            }
                        }));
    }
    public LiveData<ResponseObject<InitTransactionObject>> getTopupResult() {
        return topupLiveData;
    }
    /**
     * Unlike the other getters, this returns the mutable type, so callers can also set the
     * withdraw result themselves.
     */
    public MutableLiveData<ResponseObject<InitTransactionObject>> getWithdrawResult(){
        return this.withdrawLiveData;
    }
}
