/*
 * Declares the registration OTP operations: confirming a code, resending it, and updating the
 * phone with a code.
 */
package com.garlano.seller.baseui.framework.mvp.interactors;

import android.content.Context;

public interface IRegrOtpValidateInteractor {
  /**
   * The phone number, forgot-password token and isResetPass flag come back unchanged in
   * IFinished.onConfirmed, so the listener needs no stored state to decide where to go next.
   */
  void onDoConfirm(String phoneNumber, String otp, String tokenForgotPass, boolean isResetPass,
      IFinished listener);

  void onDoResentOtp(Context context, String phoneNumber, IFinishedOTP listener);

  void onDoUpdatePhoneOTP(String phoneNumber, String code, IFinished listener);

  interface IFinished {
    void onConfirmed(String phoneNumber, String tokenForgotPass, boolean isResetPass);

    void onFailToConfirm(String error);

    void onUpdatePhoneSuccess(String message);
  }

  interface IFinishedOTP {
    void onFailed(String message);

    void onSuccess();
  }
}
