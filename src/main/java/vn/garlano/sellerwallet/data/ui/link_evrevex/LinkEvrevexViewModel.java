package vn.garlano.sellerwallet.data.ui.link_evrevex;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import vn.garlano.sellerwallet.data.data.object.EWalletObject;
import vn.garlano.sellerwallet.data.data.object.OTPLinkElWalletResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyLinkEvrevexObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

/**
 * Holds the last OTP-request and link results, so an observer attached later still receives the
 * latest value.
 */
public class LinkEvrevexViewModel extends BaseSellerViewModel {
    private MutableLiveData<ResponseObject<OTPLinkElWalletResponseObject>> otpResult = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<EWalletObject>> linkResult = new MutableLiveData<>();

    @Inject
    public LinkEvrevexViewModel(Application app, WalletRepository repository) {
        super(app, repository);
    }

    public void requestOtp(OtpVerifyCmdObject object) {
        // A null response posts nothing; a failure posts null, which ends the sheet's loading.
        // postValue can be called from any thread and delivers on the main thread.
        addDisposable(repository.linkElWallet(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        otpResult.postValue(response);
                    }
                }, throwable -> {
                    otpResult.postValue(null);
                    throwable.printStackTrace();
                    if (TextUtils.isEmpty(throwable.getMessage())) return;
                    Log.e("SellerWallet", throwable.getMessage());
                }));
    }

    public void verifyOtp(OtpVerifyLinkEvrevexObject object) {
        addDisposable(repository.verifyLinkEvrevex(object)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response != null) {
                        // The bottom sheet treats a response without data or message as a failed
                        // code.
                        linkResult.postValue(response);
                    }
                }, throwable -> {
                    linkResult.postValue(null);
                    throwable.printStackTrace();
                    if (TextUtils.isEmpty(throwable.getMessage())) return;
                    Log.e("SellerWallet", throwable.getMessage());
                }));
    }

    public LiveData<ResponseObject<OTPLinkElWalletResponseObject>> getOtpResult() {
        return otpResult;
    }

    public LiveData<ResponseObject<EWalletObject>> getLinkResult() {
        return linkResult;
    }
}
