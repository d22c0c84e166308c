/*
 * Declares the asynchronous steps of registering a shop by phone: logging in, checking whether a
 * shop name or URL is taken, and creating the shop. Each step reports through the nested IFinished
 * callbacks, and a successful creation passes back a Context together with a cookie string.
 */
package com.renrilor.framework.mvp.interactors;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlano.seller.core.ProfileData;

public interface IRegrCreatePhoneInteractor {

    interface IFinished {
        void onCheckShopFail(String msg);

        void onShopExist(String msg);

        void onShopNotExist();

        void onLoginFailure(String error);

        void onLoginSucceed(ProfileData data);

        void onCreateShopFailure(String error);

        void onCreateShopSucceed(@NonNull Context mContext, String cookie);
    }

    void onDoLogin(@NonNull Context mContext, String userName, String password, IFinished finished);

    void onCheckShopExist(String shopName, String shopUrl, IFinished finished);

    /**
     * Region, district and ward are numeric ids.
     */
    void onDoCreateShop(@NonNull Context mContext, String shopName, String shopUrl, String shopAddress, int regionId, int districtId, int wardId, String wardName, IFinished finished);
}
