/*
 * View model holding a Boolean LiveData for a loading state. It is created with no value, so
 * observers receive nothing until a value is set.
 */
package com.garlano.selleroauth.viewmodel.loading;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public final class LoadingViewModel extends ViewModel {

    @NotNull
    private final MutableLiveData<Boolean> loadingState;

    public LoadingViewModel() {
        this.loadingState = new MutableLiveData<>();
    }
}
