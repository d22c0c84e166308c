/*
 * Holds slider items and an error message as LiveData that outlives configuration changes. The
 * getters return the mutable objects themselves, so any caller can post values as well as observe
 * them.
 */
package com.garlano.seller.baseui.util.warningfake;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class BannerSellerViewModel extends ViewModel {

    private final MutableLiveData<List<ItemSliderModelView>> itemSliderModelViewLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> msgError = new MutableLiveData<>();

    public final MutableLiveData<List<ItemSliderModelView>> getItemSliderModelViewLiveData() {
        return itemSliderModelViewLiveData;
    }

    public final MutableLiveData<String> getMsgError() {
        return msgError;
    }

    public final void fetchImageBanner() {
    }
}
