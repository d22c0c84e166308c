/*
 * Asks the wallet repository for an OTP on an IO thread and publishes each non-null response to a
 * LiveData the fragment observes. Failures are printed and logged but never published, so
 * observers see no change when a request fails.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.OtpsResponseObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class EscrowPacketViewModel extends BaseSellerViewModel {

    /**
     * Holds the last response. A newly registered observer receives it at once, so the fragment's
     * selectedPacket check keeps a stale response from reopening the OTP dialog.
     */
    private MutableLiveData<ResponseObject<OtpsResponseObject>> packetResult = new MutableLiveData<>();

    @Inject
    public EscrowPacketViewModel(Application application, WalletRepository repository) {
        super(application, repository);
    }

    public LiveData<ResponseObject<OtpsResponseObject>> getPacketResult() {
        return packetResult;
    }

    public void requestOtp(OtpsTypeRequestObject param) {
        // The request runs on the IO scheduler and the callbacks run on the main thread, whatever
        // order subscribeOn and observeOn appear in.
        addDisposable(repository.getOtps(param)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(res -> {
                    if (res != null) {
                        // postValue works from any thread. If several posts land before the main
                        // thread runs, observers see only the last one.
                        packetResult.postValue(res);
                    }
                }, e -> {
                    e.printStackTrace();
                    if (!TextUtils.isEmpty(e.getMessage()))
                        Log.e("WalletApp", e.getMessage());
                }));
    }
}
