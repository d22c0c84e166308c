/*
 * Holds account-info screen state as LiveData and fetches wallet info through the repository
 * inherited from the base view model. loadWalletInfo runs the request on the io scheduler and
 * delivers it on the main thread. Each non-null result is posted into walletInfoData, which
 * observers read through getWalletInfoData.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class AccountInfoViewModel extends BaseSellerViewModel {

    private MutableLiveData<ResponseObject<OtpsResponseObject>> otpsData = new MutableLiveData<>();
    private MutableLiveData<ResponseObject<WalletInfoObject>> walletInfoData = new MutableLiveData<>();



    @Inject
    public AccountInfoViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }


    public LiveData<ResponseObject<OtpsResponseObject>> getOtpsData() {
        return otpsData;
    }

    public LiveData<ResponseObject<WalletInfoObject>> getWalletInfoData() {
        return walletInfoData;
    }



    /**
     * Package-private, so only classes in this package can start the load; each call opens a new
     * subscription that is handed to addDisposable.
     */
    void loadWalletInfo() {
        addDisposable(repository.getWalletInfo()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(object -> {
                    // A null result is dropped, which leaves the last posted wallet info in place.
                    if (object != null) {
                        walletInfoData.postValue(object);
                    }
                }, e -> {
                    // Errors are only printed and logged; walletInfoData is not updated, so
                    // observers receive no failure signal.
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage())) {
                        Log.e("Sendo", e.getMessage());
                    }
                })
        );
    }


}
