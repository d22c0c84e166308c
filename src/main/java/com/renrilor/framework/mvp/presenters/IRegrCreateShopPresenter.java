/*
 * Declares the shop-creation presenter, which reacts to shop name and URL edits, URL focus and a
 * checkbox. It renders the shop URL with or without its prefix and submits a CreateShopModel.
 * getShopUrlPrefixLength returns the prefix length as an int.
 */
package com.renrilor.framework.mvp.presenters;

import com.garlano.seller.baseui.view.common.SEditText;
import com.renrilor.model.CreateShopModel;

public interface IRegrCreateShopPresenter {

    void onCreate();

    void onDestroy();

    void onViewUrlInfoEvent();

    void onShopNameChanged(String name);

    /**
     * Receives the name before an edit; onShopNameChanged receives it afterwards.
     */
    void onBeforeShopNameChanged(String name);

    void onShopUrlChanged(SEditText editText ,String url);

    void onCreateShopEvent(final CreateShopModel createShopModel);

    void onCheckBoxClick(boolean isCheck);

    void onReRenderShopUrl(boolean withPrefix);

    void onTermClickedEvent();

    /**
     * allowTrailingDash keeps a trailing dash in the slug.
     */
    void onUpdateShopUrl(String shopUrl , boolean allowTrailingDash);

    int getShopUrlPrefixLength();

    void onInvokeSendTrackingInformation();

    void onUrlHasFocus(boolean isFocused);

    boolean onReturnToLogin();
}
