/*
 * Sends and verifies OTPs through WalletRepository for the phone OTP sheet. Each of the four
 * request methods subscribes on the io scheduler, keeps its subscription through addDisposable and
 * posts the response to its own LiveData, which the sheet observes. getOtps serves both send
 * paths, while verification goes to verifyOtp for a phone change or verifyWalletOtp for a wallet
 * update.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

/**
 * Keeps one result stream for each request type, so every observer in the sheet reacts only to its
 * own call. Send failures are logged and never posted, so observers receive nothing for them;
 * a failed verify posts null, which the sheet shows with its error styling. Null responses are
 * dropped.
 */
public class PhoneOtpViewModel extends BaseSellerViewModel {

    /**
     * The payload of a successful change-phone send carries the verify request id that the sheet
     * stores for its next verify.
     */
    private MutableLiveData<ResponseObject<OtpsResponseObject>> sendChangeResult = new MutableLiveData<>();

    private MutableLiveData<ResponseObject<String>> verifyChangeResult = new MutableLiveData<>();

    /**
     * Receives wallet sends, whether it is the first request for a typed number or a resend on the
     * wallet code step.
     */
    private MutableLiveData<ResponseObject<OtpsResponseObject>> sendWalletResult = new MutableLiveData<>();

    private MutableLiveData<ResponseObject<String>> verifyWalletResult = new MutableLiveData<>();

    @Inject
    public PhoneOtpViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }

    /**
     * sendChangeOtp and sendWalletOtp call the same repository method and differ only in which
     * LiveData receives the result, so the sheet can tell the two flows apart.
     */
    public void sendChangeOtp(OtpsTypeRequestObject requestObject) {
        addDisposable(repository.getOtps(requestObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        // postValue also works off the main thread; if several values arrive
                        // before delivery, observers see only the latest one.
                        sendChangeResult.postValue(responseObject);
                    }
                }, throwable -> {
                    // Nothing is posted for a send error, so the sheet keeps its current step and
                    // countdown.
                    throwable.printStackTrace();
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("WalletApp", throwable.getMessage());
                    }
                }));
    }

    public void sendWalletOtp(OtpsTypeRequestObject requestObject) {
        addDisposable(repository.getOtps(requestObject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        sendWalletResult.postValue(responseObject);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("WalletApp", throwable.getMessage());
                    }
                }));
    }

    /**
     * Posting null on error lets the sheet's onOtpResponse show the error styling and end the
     * loading state after a network failure.
     */
    public void verifyChangeOtp(OtpVerifyCmdObject command) {
        addDisposable(repository.verifyOtp(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        verifyChangeResult.postValue(responseObject);
                    }
                }, throwable -> {
                    verifyChangeResult.postValue(null);
                    throwable.printStackTrace();
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("WalletApp", throwable.getMessage());
                    }
                }));
    }

    /**
     * Getters expose read-only LiveData, so only this view model posts results.
     */
    public LiveData<ResponseObject<String>> getVerifyChangeResult() {
        return verifyChangeResult;
    }

    /**
     * Wallet codes go to a separate repository endpoint but follow the same null-on-error rule as
     * verifyChangeOtp.
     */
    public void verifyWalletOtp(OtpVerifyCmdObject command) {
        addDisposable(repository.verifyWalletOtp(command)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(responseObject -> {
                    if (responseObject != null) {
                        verifyWalletResult.postValue(responseObject);
                    }
                }, throwable -> {
                    verifyWalletResult.postValue(null);
                    throwable.printStackTrace();
                    if (!TextUtils.isEmpty(throwable.getMessage())) {
                        Log.e("WalletApp", throwable.getMessage());
                    }
                }));
    }

    public LiveData<ResponseObject<String>> getVerifyWalletResult() {
        return verifyWalletResult;
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getSendChangeResult() {
        return sendChangeResult;
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getSendWalletResult() {
        return sendWalletResult;
    }
}
