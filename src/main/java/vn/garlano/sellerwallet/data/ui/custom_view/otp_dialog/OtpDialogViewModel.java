/*
 * Backs the OTP dialog by running wallet repository calls off the main thread and publishing each
 * outcome to its own LiveData for the UI to observe. Each request method subscribes on the io
 * scheduler and observes on the main thread. It hands the subscription to addDisposable and posts
 * any non-null response into exactly one result field. Errors are only printed and logged under
 * the tag "ShopApp", so a failed call leaves its LiveData unchanged. Every MutableLiveData is
 * written by a single request method and read through a getter typed as plain LiveData. Send-OTP
 * results are exposed only as their unwrapped data through a mapped LiveData.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import vn.garlano.sellerwallet.data.data.object.EscrowsRequestObject;
import vn.garlano.sellerwallet.data.data.object.InitTransactionObject;
import vn.garlano.sellerwallet.data.data.object.OtpRequestObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.TransactionRequestObject;
import vn.garlano.sellerwallet.data.data.object.TransactionVerifyObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

/**
 * Nothing here links one request to the next, so the caller decides the order of steps, such as
 * whether to send an OTP before verifying it.
 */
public class OtpDialogViewModel extends BaseSellerViewModel {

    private MutableLiveData<ResponseObject<InitTransactionObject>> initTransactionResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<String>> verifyOtpResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<String>> confirmOtpResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<TransactionVerifyObject>> sendOtpResult = new MutableLiveData<>();
    /**
     * Derived from sendOtpResult by applying getData to each response. The mapping runs only while
     * this LiveData has an active observer, and a response whose data is null yields null here.
     * sendOtpResult has no getter of its own, so this is the only view of send-OTP outcomes.
     */
    private LiveData<TransactionVerifyObject> transactionVerify = Transformations.map(sendOtpResult, ResponseObject::getData);
    private MutableLiveData<ResponseObject<TransactionVerifyObject>> escrowsResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<TransactionVerifyObject>> checkEscrowsResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<OtpsResponseObject>> otpsTypeResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<OtpsResponseObject>> otpsResult = new MutableLiveData<>();

    @Inject
    public OtpDialogViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }

    /**
     * Uses the same repository call as requestOtpsType and differs only in the LiveData it posts
     * to, so observers of one stream never receive the other's responses.
     */
    public void requestOtps(OtpsTypeRequestObject requestObject) {
        addDisposable(
                repository.getOtps(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            // A null response is dropped rather than posted, so observers of
                            // otpsResult never receive a null wrapper from this path.
                            if (response != null) {
                                otpsResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            // isEmpty is true for both a null and an empty message, so logging is
                            // skipped in either case and only the stack trace is printed.
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Same query and error handling as requestOtps, but the result goes to otpsTypeResult.
     */
    public void requestOtpsType(OtpsTypeRequestObject requestObject) {
        addDisposable(
                repository.getOtps(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                otpsTypeResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Calls verifyEscrowsRelease and posts to escrowsResult; checkEscrows takes the same request
     * type but calls verifyEscrows and posts to checkEscrowsResult, so the two escrow streams stay
     * separate.
     */
    public void requestEscrows(EscrowsRequestObject requestObject) {
        addDisposable(
                repository.verifyEscrowsRelease(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                escrowsResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Posts the repository's initTransaction response to initTransactionResult; failures are only
     * logged.
     */
    public void initTransaction(TransactionRequestObject requestObject) {
        addDisposable(
                repository.initTransaction(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                initTransactionResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Calls repository.verifyOtp and posts to verifyOtpResult; confirmOtp takes the same command
     * type but goes through verifyWalletOtp into confirmOtpResult.
     */
    public void verifyOtp(OtpVerifyCmdObject requestObject) {
        addDisposable(
                repository.verifyOtp(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                verifyOtpResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * The getters return the MutableLiveData widened to LiveData, so observers can read results
     * but cannot post their own values.
     */
    public LiveData<ResponseObject<String>> getVerifyOtpResult() {
        return verifyOtpResult;
    }

    /**
     * Same pattern as verifyOtp, but it uses the wallet OTP endpoint and writes to
     * confirmOtpResult.
     */
    public void confirmOtp(OtpVerifyCmdObject requestObject) {
        addDisposable(
                repository.verifyWalletOtp(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                confirmOtpResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    public LiveData<ResponseObject<String>> getConfirmOtpResult() {
        return confirmOtpResult;
    }

    /**
     * Passes referId to requestOtp unchanged together with the body; the outcome reaches observers
     * only as unwrapped data through getTransactionVerify.
     */
    public void sendOtp(String referId, OtpRequestObject requestObject) {
        addDisposable(
                repository.requestOtp(referId, requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                sendOtpResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    /**
     * Posts the verifyEscrows response to checkEscrowsResult, which getCheckEscrowsResult exposes.
     */
    public void checkEscrows(EscrowsRequestObject requestObject) {
        addDisposable(
                repository.verifyEscrows(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                checkEscrowsResult.postValue(response);
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                Log.e("ShopApp", throwable.getMessage());
                            }
                        })
        );
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getOtpsResult() {
        return otpsResult;
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getOtpsTypeResult() {
        return otpsTypeResult;
    }

    public LiveData<ResponseObject<TransactionVerifyObject>> getCheckEscrowsResult() {
        return checkEscrowsResult;
    }

    public LiveData<ResponseObject<InitTransactionObject>> getInitTransactionResult() {
        return initTransactionResult;
    }

    public LiveData<ResponseObject<TransactionVerifyObject>> getEscrowsResult() {
        return escrowsResult;
    }

    /**
     * Observing this LiveData is what makes the mapping from sendOtpResult run; without an active
     * observer, send-OTP responses are not unwrapped.
     */
    public LiveData<TransactionVerifyObject> getTransactionVerify() {
        return transactionVerify;
    }
}
