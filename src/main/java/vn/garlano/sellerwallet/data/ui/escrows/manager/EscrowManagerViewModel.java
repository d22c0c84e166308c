/*
 * Runs the two network calls behind the escrow manager screen, the paged transaction list and the
 * delete-escrow OTP request, and exposes each result as LiveData for EscrowManagerFragment. Each
 * call works on an IO thread, delivers on the main thread, and registers its subscription with
 * addDisposable from the base view model. Results go out through postValue, so if several arrive
 * before observers run, only the latest is seen.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.DataTransactionObject;
import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class EscrowManagerViewModel extends BaseSellerViewModel {
    /**
     * Holds the last OTP response; because it is LiveData, a newly attached observer receives it
     * again.
     */
    private MutableLiveData<ResponseObject<OtpsResponseObject>> otpResponse = new MutableLiveData<>();

    /**
     * Holds the last transaction page response, or null after a failed request.
     */
    private MutableLiveData<ResponseObject<DataTransactionObject>> transactionResponse = new MutableLiveData<>();

    @Inject
    public EscrowManagerViewModel(Application application, WalletRepository repository) {
        super(application, repository);
        new MutableLiveData<>();
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getOtpResponse() {
        return otpResponse;
    }

    /**
     * page is sent as its decimal string, so 2 becomes "2". Null responses are dropped; an error is
     * logged and posted as null, so observers know the request has ended.
     */
    public void loadTransactions(int page, String dateRange, String filter) {
        // subscribeOn moves the repository call to an IO thread wherever it appears in the chain,
        // while observeOn puts the callbacks on the main thread.
        addDisposable(repository.getTransactions(String.valueOf(page), dateRange, filter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        transactionResponse.postValue(response);
                    }
                }, error -> {
                    error.printStackTrace();
                    if (!TextUtils.isEmpty(error.getMessage())) {
                        Log.e("Acme", error.getMessage());
                    }
                    transactionResponse.postValue(null);
                }));
    }

    public LiveData<ResponseObject<DataTransactionObject>> getTransactionResponse() {
        return transactionResponse;
    }

    /**
     * The result feeds observeOtpResult. Null responses are dropped and errors are only logged,
     * so observers get no update on failure.
     */
    public void requestOtp(OtpsTypeRequestObject request) {
        addDisposable(
                repository
                        .getOtps(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                otpResponse.postValue(response);
                            }
                        }, error -> {
                            error.printStackTrace();
                            if (!TextUtils.isEmpty(error.getMessage())) {
                                Log.e("Acme", error.getMessage());
                            }
                        }));
    }
}
