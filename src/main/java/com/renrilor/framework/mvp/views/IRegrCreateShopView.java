/*
 * Declares the shop-creation screen callbacks: error messages for the name, the URL and general
 * failures, and updates to the term text, URL text, selection and input length.
 */
package com.renrilor.framework.mvp.views;

public interface IRegrCreateShopView {

    void onShopNameError(String errorMessage);

    void onTermText(String termText);

    void onSomethingError(String errorMessage);

    void onUrlShopText(String fullUrl);

    void onUrlSelection(int length);

    void onRestrictInputLength(int size);

    void onShowSomeInfo(String info);

    void onShopUrlError(String errorMessage);
}
