/*
 * Four callbacks with no arguments; the interface holds no state or logic of its own.
 */
package com.garlano.module.features.account;

public interface OnCallBackListener {
    void goBackSignUpPagerFragment();

    void goBackSignUpByBuyerAccount();

    void onChangeTitle();

    void onShowBackAccountActivity();
}
