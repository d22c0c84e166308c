/*
 * Declares the presenter contract for a phone-number entry step: validating input, checking for an
 * existing user, checking a phone update, and lifecycle hooks.
 */
package com.garlano.seller.baseui.framework.mvp.presenters;

public interface IRegrPhonePresenter {
	 void onValidationPhoneEvent(String numberPhone);
	 void onCheckExistedUserEvent(String numberPhone);
	 void onCheckUpdatePhone(String phoneNumber);
	 void onCreate();
	 void onDestroy();
}
