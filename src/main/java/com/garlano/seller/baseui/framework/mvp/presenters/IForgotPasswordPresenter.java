/*
 * Declares the calls a forgot-password screen makes into its presenter: validating a typed phone
 * number, checking whether an account exists for it, and lifecycle hooks.
 */
package com.garlano.seller.baseui.framework.mvp.presenters;

public interface IForgotPasswordPresenter {
	 void onValidatePhoneNumber(String numberPhone);
	 void onCheckExistedAccountEvent(String numberPhone);
	 void onCreate();
	 void onDestroy();
}
