package com.garlano.selleroauth.domain.shoptype;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.selleroauth.registration.state.AgreementState;

import org.jetbrains.annotations.NotNull;

public final class ShopTypeViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<AgreementState> mutableShopType;
    @NotNull
    private final MutableLiveData<AgreementState> shopType;
    /**
     * This one AgreementState instance is mutated and reposted, so observers always receive the
     * same object.
     */
    private final AgreementState shopTypeState;

    public ShopTypeViewModel() {
        MutableLiveData<AgreementState> mutableLiveData = new MutableLiveData<>();
        this.mutableShopType = mutableLiveData;
        // Both fields point to the same LiveData, so getShopType hands out the writable instance.
        this.shopType = mutableLiveData;
        // Both flags at their defaults
        this.shopTypeState = new AgreementState();
    }

    // Type 1 and type 2 are mutually exclusive; any other value republishes the current state
    public final void handleChoiceShopType(int positionType) {
        if (positionType != 1) {
            if (positionType == 2) {
                this.shopTypeState.setSenDoSelected(false);
                this.shopTypeState.setSenMallSelected(true);
            }
        } else {
            this.shopTypeState.setSenDoSelected(true);
            this.shopTypeState.setSenMallSelected(false);
        }

        // Runs for every positionType, so an unknown type still notifies observers. setValue must be called
        // on the main thread.
        this.mutableShopType.setValue(this.shopTypeState);
    }

    @NotNull
    public final MutableLiveData<AgreementState> getShopType() {
        return this.shopType;
    }
}
