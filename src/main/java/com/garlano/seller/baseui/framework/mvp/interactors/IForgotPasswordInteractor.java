/*
 * Declares the three steps of password recovery: checking that a phone number is registered,
 * creating a reset token, and saving an OTP. Each step reports its outcome to an OnFinished
 * listener, which has one failure method and one or two success methods per step.
 */
package com.garlano.seller.baseui.framework.mvp.interactors;

public interface IForgotPasswordInteractor {
  void onCheckExistedUser(String phoneNumber, OnFinished onFinished);

  void onCreateForgottenPassToken(String phoneNumber, OnFinished onFinished);

  void onSaveOtp(String phoneNumber, String token, OnFinished onFinished);

  interface OnFinished {
    void onGetCheckExistedUserFailure(String error);

    void onUserNotExisted();

    void onOnUserExisted(String phoneNumber);

    void onCreateForgottenPassTokenFailure(String error);

    void onCreateForgottenPassTokenSuccessfully(String phoneNumber, String token);

    void onSaveOTPFailure(String error);

    void onSaveOTPSuccessfully(String phoneNumber, String token);
  }
}
