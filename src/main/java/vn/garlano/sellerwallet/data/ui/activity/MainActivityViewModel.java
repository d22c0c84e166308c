/*
 * Shared state for the main activity, kept as LiveData. Plain values such as wallet info, shop
 * info and the escrow filter sit beside SingleEvent wrappers for one-shot signals such as
 * progress, refresh, balance and confirm. Every setter uses postValue, so any thread may call it.
 * Balance and refresh are also exposed as mapped Boolean streams that unwrap the event through
 * getContentIfNotHandled.
 */
package vn.garlano.sellerwallet.data.ui.activity;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import javax.inject.Inject;

import vn.garlano.sellerwallet.data.data.object.EscrowsFilterObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.TransactionHistoryFilterObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.repository.WalletRepository;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerViewModel;

public class MainActivityViewModel extends BaseSellerViewModel {

  /**
   * MainActivity posts into this on each connectivity change, and getProgressEvent returns it as
   * MutableLiveData, so callers may also set it directly.
   */
  private MutableLiveData<SingleEvent<Boolean>> progressEvent = new MutableLiveData<>();
  private MutableLiveData<SingleEvent<Boolean>> dialogEvent = new MutableLiveData<>();
  private MutableLiveData<SingleEvent<String>> messageEvent = new MutableLiveData<>();

  private MutableLiveData<WalletInfoObject> walletInfoData = new MutableLiveData<>();
  private MutableLiveData<ShopInfoObject> shopInfoData = new MutableLiveData<>();
  private MutableLiveData<EscrowsFilterObject> escrowsFilterData;
  private MutableLiveData<SingleEvent<TransactionHistoryFilterObject>> transactionFilterData;
  private MutableLiveData<SingleEvent<Boolean>> balanceEvent;
  private LiveData<Boolean> balanceData;
  private MutableLiveData<SingleEvent<Boolean>> refreshEvent;
  private LiveData<Boolean> refreshData;
  private MutableLiveData<SingleEvent<Boolean>> confirmEvent;


  @Inject
  public MainActivityViewModel(Application application, WalletRepository repository) {
    super(application, repository);

    LiveData<String> messageString = Transformations.map(messageEvent, ev -> ev.toString());
    LiveData<Boolean> progressLiveData = Transformations.map(progressEvent, ev -> ev.getContentIfNotHandled());

    escrowsFilterData = new MutableLiveData<>();

    transactionFilterData = new MutableLiveData<>();

    LiveData<TransactionHistoryFilterObject> filterData = Transformations.map(transactionFilterData, ev -> ev.getContentIfNotHandled());

    balanceEvent = new MutableLiveData<>();

    // Transformations.map runs its function on the main thread and only while balanceData has an
    // active observer, so the event is unwrapped when it is delivered, not when it is posted.
    balanceData = Transformations.map(balanceEvent, ev -> ev.getContentIfNotHandled());

    refreshEvent = new MutableLiveData<>();

    // Refresh events are unwrapped the same way as balanceData.
    refreshData = Transformations.map(refreshEvent, ev -> ev.getContentIfNotHandled());

    confirmEvent = new MutableLiveData<>();


  }

  public void postMessage(SingleEvent<String> message) {
    messageEvent.postValue(message);
  }

  public void setShopInfo(ShopInfoObject object) {
    shopInfoData.postValue(object);
  }

  public void postConfirm(SingleEvent<Boolean> confirm) {
    confirmEvent.postValue(confirm);
  }

  public void postRefresh(SingleEvent<Boolean> refresh) {
    // postValue hands the value to the main thread, and only the last value posted before that
    // dispatch is delivered. For example, two postRefresh calls in quick succession may notify
    // observers only once.
    refreshEvent.postValue(refresh);
  }

  public void postBalance(SingleEvent<Boolean> balance) {
    balanceEvent.postValue(balance);
  }

  public void postDialog(SingleEvent<Boolean> dialog) {
    dialogEvent.postValue(dialog);
  }

  public void postProgress(SingleEvent<Boolean> progress) {
    progressEvent.postValue(progress);
  }

  public void setWalletInfo(WalletInfoObject object) {
    walletInfoData.postValue(object);
  }

  public LiveData<Boolean> getRefreshData() {
    return refreshData;
  }

  public LiveData<Boolean> getBalanceData() {
    return balanceData;
  }

  public LiveData<EscrowsFilterObject> getEscrowsFilterData() {
    return escrowsFilterData;
  }

  /**
   * Unlike balance and refresh, the transaction filter is returned still wrapped in its
   * SingleEvent, so the observer does the unwrapping.
   */
  public LiveData<SingleEvent<TransactionHistoryFilterObject>> getTransactionFilterData() {
    return transactionFilterData;
  }

  public LiveData<ShopInfoObject> getShopInfoData() {
    return shopInfoData;
  }

  /**
   * Returned as MutableLiveData, so callers can set confirm events directly as well as through
   * postConfirm.
   */
  public MutableLiveData<SingleEvent<Boolean>> getConfirmEvent() {
    return confirmEvent;
  }

  public MutableLiveData<SingleEvent<Boolean>> getProgressEvent() {
    return progressEvent;
  }

  public LiveData<WalletInfoObject> getWalletInfoData() {
    return walletInfoData;
  }


  public void setEscrowsFilter(EscrowsFilterObject escrowsFilterObject) {
    escrowsFilterData.postValue(escrowsFilterObject);
  }


  public void setTransactionFilter(SingleEvent<TransactionHistoryFilterObject> filterObject) {
    transactionFilterData.postValue(filterObject);
  }
}
