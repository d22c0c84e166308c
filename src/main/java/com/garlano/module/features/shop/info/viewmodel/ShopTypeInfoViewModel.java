/*
 * Holds the shop type chosen on a screen. handleChoiceShopType maps position 1 or 2 onto two flags
 * of the model view and publishes the position first and then the model view, each through
 * read-only LiveData.
 */
package com.garlano.module.features.shop.info.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garlano.module.features.shop.info.modelview.ShopTypeModelView;

public final class ShopTypeInfoViewModel extends ViewModel {

    private final MutableLiveData<ShopTypeModelView> mShopTypeModelViewLiveData = new MutableLiveData<>();
    /**
     * Exposed as LiveData so that observers cannot set values.
     */
    private final LiveData<ShopTypeModelView> shopTypeModelViewLiveData = mShopTypeModelViewLiveData;
    private final MutableLiveData<Integer> mShopTypeLiveData = new MutableLiveData<>();
    private final LiveData<Integer> shopTypeLiveData = mShopTypeLiveData;
    /**
     * This one instance is mutated and re-emitted, so observers always receive the same object.
     */
    private final ShopTypeModelView mShopTypeModelView = new ShopTypeModelView();

    public final LiveData<Integer> getShopTypeLiveData() {
        return shopTypeLiveData;
    }

    public final LiveData<ShopTypeModelView> getShopTypeModelViewLiveData() {
        return shopTypeModelViewLiveData;
    }

    /**
     * For 2: the first flag becomes false and the second true, shopType emits 2, and then the
     * model view is emitted. Any other value leaves the flags and shopType unchanged but still
     * re-emits the model view. setValue must run on the main thread.
     */
    public final void handleChoiceShopType(int positionType) {
        switch (positionType) {
            case 1:
                mShopTypeModelView.setSenDo(true);
                mShopTypeModelView.setSenMall(false);
                mShopTypeLiveData.setValue(1);
                break;
            case 2:
                mShopTypeModelView.setSenDo(false);
                mShopTypeModelView.setSenMall(true);
                mShopTypeLiveData.setValue(2);
                break;
            default:
        }
        mShopTypeModelViewLiveData.setValue(mShopTypeModelView);
    }

}
