/*
 * Drives the forgot-password screen. The submit button is enabled or disabled as the phone number
 * becomes valid or invalid. Submitting runs a three-step chain through the interactor: each
 * success callback starts the next step, from the existence check to token creation to the OTP
 * save. Each failure hides progress, shows the error and re-enables the button. Because onDestroy
 * clears the view reference, every call to the view is null-guarded.
 */
package com.garlano.seller.baseui.framework.mvp.presenterimpl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.mvp.interactorimpl.ForgotPasswordInteractorImpl;
import com.garlano.seller.baseui.framework.mvp.interactors.IForgotPasswordInteractor;
import com.garlano.seller.baseui.framework.mvp.presenters.IForgotPasswordPresenter;
import com.garlano.seller.baseui.framework.mvp.views.IForgotPassWordView;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.validation.PhoneValidator;

public class ForgotPasswordPresenterImpl implements IForgotPasswordPresenter, IForgotPasswordInteractor.OnFinished {

  /**
   * Bundle keys read by the screen that handles OTP entry after a successful OTP save.
   */
  public static final String PHONE_NUMBER = "phone_number";
  public static final String IS_RESET_PASSWORD = "is_reset_password";
  public static final String STR_OTP = "strOTP";
  public static final String TOKEN_FORGOT_PASSWORD = "tokenForgotPass";

  private IForgotPassWordView iForgotPassWordView;
  private IForgotPasswordInteractor iForgotPasswordInteractor;
  private Activity activity;
  /**
   * Button text colours paired with the drawables: white on the enabled red background, dark grey
   * on the disabled grey one.
   */
  int white = Color.parseColor("#ffffff");
  int blackText = Color.parseColor("#333333");

  /**
   * The drawable is looked up from the activity's resources on every call rather than cached.
   */
  private Drawable dDisable() {
    return activity.getResources().getDrawable(R.drawable.grey_bg);
  }

  private Drawable dEnable() {
    return activity.getResources().getDrawable(R.drawable.red_bg);
  }

  public ForgotPasswordPresenterImpl(IForgotPassWordView iForgotPassWordView, Activity activity) {
    this.iForgotPassWordView = iForgotPassWordView;
    this.activity = activity;
    this.iForgotPasswordInteractor = new ForgotPasswordInteractorImpl();
  }

  @Override public void onCreate() {
    /*Tracking*/
    GoogleAnalyticsTracker.getInstance().sendScreen("Quên mật khẩu");
    FirebaseTracker.getInstance().logScreenWithShop("quen_mat_khau",null,null);
    /*Tracking*/
  }

  /**
   * Only PhoneValidator decides the button state here, so an invalid number leaves the button
   * disabled with dark text.
   */
  @Override public void onValidatePhoneNumber(String phoneNumber) {
    if (iForgotPassWordView == null) return;

    PhoneValidator phoneValidator = new PhoneValidator(phoneNumber);
    if (!phoneValidator.isValid()) {
      iForgotPassWordView.onDisableButton(dDisable(), blackText);
      return;
    }

    iForgotPassWordView.onEnableButton(dEnable(), white);
  }

  /**
   * The button is disabled before the request starts, so the chain cannot be started twice. Only a
   * failure callback or the final success re-enables it.
   */
  @Override public void onCheckExistedAccountEvent(String phoneNumber) {

    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideDeviceKeyBoard();
      iForgotPassWordView.hideInfoText();
      iForgotPassWordView.onShowCheckingProgress();
      iForgotPassWordView.onDisableButton(dDisable(), blackText);
    }

    iForgotPasswordInteractor.onCheckExistedUser(phoneNumber, this);
  }

  /**
   * Only the view is released; the activity and interactor stay referenced, so late callbacks
   * still reach this presenter and rely on the null checks.
   */
  @Override public void onDestroy() {
    this.iForgotPassWordView = null;
  }

  @Override public void onGetCheckExistedUserFailure(String error) {
    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideCheckingProgress();
      iForgotPassWordView.onFailure(error);
      iForgotPassWordView.onEnableButton(dEnable(), white);
    }
  }

  @Override public void onUserNotExisted() {
    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideCheckingProgress();
      iForgotPassWordView.onFailure(activity.getResources().getString(R.string.account_not_found));
      iForgotPassWordView.onEnableButton(dEnable(), white);
    }
  }

  /**
   * The progress indicator stays visible, since the chain moves straight on to token creation
   * without touching the view.
   */
  @Override public void onOnUserExisted(String phoneNumber) {
    iForgotPasswordInteractor.onCreateForgottenPassToken(phoneNumber, this);
  }

  @Override public void onCreateForgottenPassTokenFailure(String error) {
    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideCheckingProgress();
      iForgotPassWordView.onFailure(error);
      iForgotPassWordView.onEnableButton(dEnable(), white);
    }
  }

  /**
   * The token from the previous step is passed into the OTP save, and the save's success callback
   * hands it back with the phone number.
   */
  @Override public void onCreateForgottenPassTokenSuccessfully(String phoneNumber, String token) {
    iForgotPasswordInteractor.onSaveOtp(phoneNumber,token,this);
  }

  @Override public void onSaveOTPFailure(String error) {
    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideCheckingProgress();
      iForgotPassWordView.onFailure(error);
      iForgotPassWordView.onEnableButton(dEnable(), white);
    }
  }

  /**
   * Builds the navigation arguments: IS_RESET_PASSWORD is always true on this path, with the phone
   * number and reset token under their keys.
   */
  @Override public void onSaveOTPSuccessfully(String phoneNumber,String token) {
    Bundle b = new Bundle();
    b.putBoolean(IS_RESET_PASSWORD,true);
    b.putString(PHONE_NUMBER, phoneNumber);
    b.putString(TOKEN_FORGOT_PASSWORD,token);

    if (iForgotPassWordView != null) {
      iForgotPassWordView.onHideCheckingProgress();
      iForgotPassWordView.onGo(b);
      iForgotPassWordView.onEnableButton(dEnable(), white);
    }
  }
}
