/*
 * Declares the callbacks an OTP presenter uses to drive its screen: progress, errors,
 * continue-button styling, navigation to a NoneUserPage and resend countdown updates. Button and
 * countdown calls carry the text, clickability and colours to show, so the view applies them
 * without deciding them.
 */
package com.garlano.seller.baseui.framework.mvp.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.garlano.seller.baseui.framework.enums.NoneUserPage;

public interface IRegrOtpValidateView {

	void onHideResend();
	void onHideDeviceKeyBoard();
	void onConfirmFailure(String errorMsg);
	void onEnableContinueButton(Drawable background, int colorCode);
	void onDisableContinueButton(Drawable background, int colorCode);
	void onShowProgressBar();
	void isResetPass(boolean isResetPass);
	void onCreateNewAccount(String phoneNumber);
	void onHideProgressBar();
	void onGo(NoneUserPage page, Bundle bundle);

	/**
	 * Called once when the countdown ends; textContent, clickAble and textColor describe the
	 * resend control's final state.
	 */
	void onCountDownFinished(String textContent, boolean clickAble, int textColor);

	/**
	 * Called on each countdown step with the text to show and whether the resend control may be
	 * tapped.
	 */
	void onCountDownTick(String textContent, boolean clickAble, int textColor);

	void onPhoneNumber(String phoneNumber, String token);
}
