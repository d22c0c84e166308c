/*
 * Base view model that holds a WalletRepository for subclasses and collects their Rx
 * subscriptions. Every Disposable passed to addDisposable is disposed together when the ViewModel
 * is cleared.
 */
package vn.garlano.sellerwallet.data.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.garlano.sellerwallet.data.repository.WalletRepository;

/**
 * The Base view Model.
 */
public class BaseSellerViewModel extends AndroidViewModel {
    protected WalletRepository repository;
    protected CompositeDisposable disposables;

    public BaseSellerViewModel(Application application, WalletRepository sellerWalletRepository) {
        super(application);
        repository = sellerWalletRepository;
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here ends all collected subscriptions once the owning screen no longer needs
        // this ViewModel.
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }
}
