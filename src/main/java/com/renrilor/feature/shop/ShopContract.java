package com.renrilor.feature.shop;

import com.garlano.seller.core.ProfileData;

/** The shop profile's data source, as ShopInfoEditor calls it. */
public interface ShopContract {

    /** Answers of the shop profile's loads and saves. */
    interface ShopCallback {
        void onShopInfoError(String message);

        void onProfileError(String message);

        void onProfileUpdated(ProfileData profileData);

        void onAddressChecked(boolean isNeedResetDistrict, boolean isNeedResetWard, String message);
    }

    void loadShopInfo(ShopCallback callback);

    void updateShopProfile2(ProfileData profile, ShopCallback callback);
}
