/*
 * AndroidViewModel base that holds the shared VideoRepository and collects Rx subscriptions in one
 * CompositeDisposable. Subclasses register their subscriptions through addDisposable, and all of
 * them are disposed when the ViewModel is cleared, which stops pending work tied to the screen.
 */
package vn.garlano.video_sku_sdk.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.garlano.video_sku_sdk.core.repository.VideoRepository;

public class BaseViewModel extends AndroidViewModel {
    protected VideoRepository repository;
    protected CompositeDisposable disposables;

    public BaseViewModel(@NonNull Application application, VideoRepository repository) {
        super(application);
        this.repository = repository;
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    /**
     * If this runs after onCleared, the disposed CompositeDisposable immediately disposes the
     * added subscription instead of keeping it.
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
