/*
 * Sends an email update through WalletRepository and publishes each non-null response to a
 * LiveData that ChangeEmailBottomSheet observes.
 */
package vn.garlano.sellerwallet.data.ui.change_email;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.data.object.EmailObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class ChangeEmailViewModel extends BaseSellerViewModel {
    /**
     * Holds the latest response, which LiveData hands to an observer when it becomes active again.
     */
    private MutableLiveData<ResponseObject<String>> result = new MutableLiveData<>();

    @Inject
    public ChangeEmailViewModel(Application application, WalletRepository storage) {
        super(application, storage);
    }

    public LiveData<ResponseObject<String>> getResult() {
        return result;
    }

    public void changeEmail(EmailObject emailObject){
        // The call runs on the io scheduler and delivers on the main thread, where postValue sets
        // the result. Errors are printed and logged but never posted, so the sheet's observer does
        // not run for them. The subscription is handed to addDisposable from the base class.
        addDisposable(
                repository.updateEmail(emailObject)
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
