/*
 * Drives the registration phone step. The submit button follows PhoneValidator, and submitting
 * checks whether the number is already registered. An unregistered number triggers an OTP save,
 * whose success opens the OTP validation page. An existing number, or any failure, re-enables the
 * button and shows the message as a phone error. A separate update-phone path stores the number
 * and, on success, opens the same page flagged for phone verification.
 */
package com.garlano.seller.baseui.framework.mvp.presenterimpl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.mvp.interactorimpl.RegrPhoneInteractorImpl;
import com.garlano.seller.baseui.framework.mvp.interactors.IRegrPhoneInteractor;
import com.garlano.seller.baseui.framework.mvp.presenters.IRegrPhonePresenter;
import com.garlano.seller.baseui.framework.mvp.views.IRegrPhoneView;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.validation.PhoneValidator;

public class RegrPhonePresenterImpl implements IRegrPhonePresenter, IRegrPhoneInteractor.IFinished {

  private Activity activity;
  private IRegrPhoneView view;
  private IRegrPhoneInteractor interactor;

  /**
   * Set only by onCheckUpdatePhone and read in onUpdatePhoneSuccess in place of that callback's
   * own argument.
   */
  private String phoneNumber;

  int white = Color.parseColor("#ffffff");
  int blackText = Color.parseColor("#333333");

  public RegrPhonePresenterImpl(Activity activity, IRegrPhoneView view) {
    this.activity = activity;
    this.view = view;
    this.interactor = new RegrPhoneInteractorImpl();
  }

  private Drawable dDisable() {
    return activity.getResources().getDrawable(R.drawable.grey_bg);
  }

  private Drawable dEnable() {
    return activity.getResources().getDrawable(R.drawable.red_bg);
  }

  @Override public void onCreate() {

  }

  @Override public void onValidationPhoneEvent(String phoneNumber) {
    if (view == null) return;

    PhoneValidator validator = new PhoneValidator(phoneNumber);
    if (!validator.isValid()) {
      view.onEnableButton(false, dDisable(), blackText);
      return;
    }

    view.onEnableButton(true, dEnable(), white);
  }

  /**
   * Disables the button before the request so that repeated taps do not send duplicate checks.
   */
  @Override public void onCheckExistedUserEvent(String phoneNumber) {
    if (view != null) {
      view.onEnableButton(false, dDisable(), blackText);
      view.onShowProgress();
      view.onHideKeyBoard();
    }

    interactor.onDoCheckExistedUser(phoneNumber, this);
  }

  @Override public void onDestroy() {
    this.view = null;
  }

  /**
   * The interactor supplies the message, which is shown as a phone field error rather than a
   * toast.
   */
  @Override public void onUserExisted(String message) {
    if (view != null) {
      view.onEnableButton(true, dEnable(), white);
      view.onPhoneNumberError(message);
      view.onHideProgress();
    }
  }

  @Override public void onSaveOtpFailure(String error) {
    if (view != null) {
      view.onEnableButton(true, dEnable(), white);
      view.onPhoneNumberError(error);
      view.onHideProgress();
    }
  }

  /**
   * Navigation passes the number under "mobile" without the verify flag, which marks this as the
   * plain registration path.
   */
  @Override public void onSavedOtp(String phoneNumber) {
    if (view != null) {
      view.onEnableButton(true, dEnable(), white);
      view.onHideProgress();
    }

    Bundle b = new Bundle();
    b.putString("mobile",phoneNumber);

    if (view != null) view.onGo(NoneUserPage.VALIDATE_OTP,b);
  }

  /**
   * Progress stays visible while the OTP save runs; its callbacks hide it.
   */
  @Override public void onUserNotExisted(String phoneNumber) {
    interactor.onDoSaveOtp(phoneNumber,this);
  }

  @Override public void onCheckUserExistedError(String error) {
    if (view != null) {
      view.onEnableButton(true, dEnable(), white);
      view.onPhoneNumberError(error);
      view.onHideProgress();
    }
  }

  /**
   * Nothing on the view changes here, so any progress shown on this path comes from the caller.
   */
  @Override public void onCheckUpdatePhone(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    interactor.onDoUpdatePhone(phoneNumber,this);
  }

  /**
   * Failures here appear as a toast, not as a phone field error, and the button state is left
   * untouched.
   */
  @Override public void onUpdatePhoneFail(String error) {
    if (view != null) {
      view.onHideProgress();
      view.onHideKeyBoard();

      new SToast(activity).makeFailureView(error);
    }
  }

  /**
   * Uses the number stored by onCheckUpdatePhone, and adds "is_verify_phone" so the OTP page can
   * tell this path from registration.
   */
  @Override public void onUpdatePhoneSuccess(String phoneNumber) {
    if (view != null) {
      view.onHideProgress();
      view.onHideKeyBoard();

      Bundle b = new Bundle();
      b.putString("mobile", this.phoneNumber);
      b.putBoolean("is_verify_phone", true);
      view.onGo(NoneUserPage.VALIDATE_OTP, b);
    }
  }
}
