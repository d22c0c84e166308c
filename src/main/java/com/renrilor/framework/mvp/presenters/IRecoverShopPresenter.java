package com.renrilor.framework.mvp.presenters;

/**
 * Contract implemented by ShopRecoverPresenterImpl for the shop-recovery flow.
 */
public interface IRecoverShopPresenter {

    void onCreate();

    void onDestroy();

    void onLinkToEvrevexAccount();

    void onVerifyBankAccount();
}
