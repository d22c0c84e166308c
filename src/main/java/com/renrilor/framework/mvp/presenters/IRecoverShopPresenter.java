package com.renrilor.framework.mvp.presenters;

/**
 * Contract implemented by ShopRecoverPrsterImpl for the shop-recovery flow.
 */
public interface IRecoverShopPresenter {

    void onCreate();

    void onDestroy();

    void onLinkToEvrevexAccount();

    void onVerifyBankAccount();
}
