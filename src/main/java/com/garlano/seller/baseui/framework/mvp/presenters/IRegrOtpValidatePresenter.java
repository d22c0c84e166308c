/*
 * Declares the presenter contract for an OTP entry step: checking the typed code's format,
 * confirming it, resending it, and driving a resend countdown. onCreate receives a Bundle carrying
 * the phone data, so it is the entry point for state the other calls use.
 */
package com.garlano.seller.baseui.framework.mvp.presenters;

import android.os.Bundle;

public interface IRegrOtpValidatePresenter {
	void onIsOtpFormat(String numberOTP);
	/**
	 * The same confirm call serves both paths; isResetPass selects between them, and
	 * tokenForgotPass goes with the reset path.
	 */
	void onConfirmEvent(String phoneNumber, String otp, String tokenForgotPass, boolean isResetPass);
	void onResentOtpEvent(String numberPhone);
	void onCountDownResentOTP(int timeCount);
	void onCreate(Bundle bundlePhone);
	void onDestroy();
}
