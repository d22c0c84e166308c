/*
 * Requests an OTP through WalletRepository and publishes each non-null response to a LiveData that
 * ChangeOtpPhoneFragment observes.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class ChangeOtpPhoneViewModel extends BaseSellerViewModel {
    /**
     * Holds the latest response, which LiveData hands to an observer when it becomes active again.
     */
    private MutableLiveData<ResponseObject<OtpsResponseObject>> result = new MutableLiveData<>();

    @Inject
    public ChangeOtpPhoneViewModel(Application application, WalletRepository storage) {
        super(application, storage);
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getResult() {
        return result;
    }

    public void requestOtp(OtpsTypeRequestObject requestObject){
        // The call runs on the io scheduler and delivers on the main thread, where postValue sets
        // the result. Errors are printed and logged but never posted, so the fragment's observer
        // does not run for them and no OTP dialog opens. The subscription is handed to
        // addDisposable from the base class.
        addDisposable(
                repository.getOtps(requestObject)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response != null) {
                                result.postValue(response);
                            }
                        }, e->{
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                Log.e("Acme", e.getMessage());
                            }
                        })
        );
    }
}
