/*
 * Declares the registration phone checks: whether a number is already registered, saving an OTP
 * for it, and updating a phone number. Every outcome is reported to one IFinished listener with a
 * failure and success method per call.
 */
package com.garlano.seller.baseui.framework.mvp.interactors;

public interface IRegrPhoneInteractor {
  void onDoCheckExistedUser(String phoneNumber,IFinished listener);

  void onDoSaveOtp(String phoneNumber,IFinished listener);

  void onDoUpdatePhone(String phoneNumber, IFinished listener);

  interface IFinished {
    void onCheckUserExistedError(String error);

    void onUserNotExisted(String phoneNumber);

    void onUserExisted(String message);

    void onSaveOtpFailure(String error);

    void onSavedOtp(String phoneNumber);

    void onUpdatePhoneFail(String error);

    void onUpdatePhoneSuccess(String phoneNumber);
  }
}
