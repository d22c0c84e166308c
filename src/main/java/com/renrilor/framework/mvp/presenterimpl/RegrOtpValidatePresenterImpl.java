/*
 * Drives the OTP entry screen. `onCreate` reads the launch bundle to pick reset-password mode or
 * account mode, and in account mode reads whether this is a phone-verification flow (`isVerify`).
 * `onIsOtpFormat` toggles the continue button as the user types. `onConfirmEvent` disables it,
 * shows progress and calls the interactor's confirm or update-phone request. The result callbacks
 * restore the button and navigate onward or show the error. Resending the code starts a 30-second
 * countdown that relabels the resend control. `onDestroy` clears the view and cancels the timer,
 * so later callbacks and ticks do no UI work.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.mvp.interactorimpl.RegrOtpValidateInteractorImpl;
import com.garlano.seller.baseui.framework.mvp.interactorimpl.RegrPhoneInteractorImpl;
import com.garlano.seller.baseui.framework.mvp.interactors.IRegrOtpValidateInteractor;
import com.garlano.seller.baseui.framework.mvp.interactors.IRegrPhoneInteractor;
import com.garlano.seller.baseui.framework.mvp.presenters.IRegrOtpValidatePresenter;
import com.garlano.seller.baseui.framework.mvp.views.IRegrOtpValidateView;
import com.garlano.seller.core.validation.TextFilter;
import com.garlano.seller.sku.R;
import com.renrilor.MasterActivity;

/**
 *
 * RegrOtpValidatePresenterImpl the class to communicate between View and Interactor
 *
 */
public class RegrOtpValidatePresenterImpl implements IRegrOtpValidatePresenter, IRegrOtpValidateInteractor.IFinished {
    private Activity activity;
    private IRegrOtpValidateView iRegrOtpValidateView;
    private IRegrOtpValidateInteractor iRegrOtpValidateInteractor;
    /**
     * OTP from the last confirm, forwarded as "strOTP" to the next page on success.
     */
    private String strOTP;
    /**
     * Read from "is_verify_phone" in account mode. When true, confirm and resend go through the
     * update-phone calls instead of the registration ones.
     */
    private boolean isVerify = false;
    private CountDownTimer countDownTimer;
    /**
     * Passed together with the drawables: dark text on the grey background when disabled, white
     * text on the red background when enabled.
     */
    int blackText = Color.parseColor("#333333");
    int white = Color.parseColor("#ffffff");

    public RegrOtpValidatePresenterImpl(Activity activity, IRegrOtpValidateView iRegrOtpValidateView) {

        this.activity = activity;
        this.iRegrOtpValidateView = iRegrOtpValidateView;
        this.iRegrOtpValidateInteractor = new RegrOtpValidateInteractorImpl();
    }

    /**
     * Event Field : OTP, TokenForgotPass at type IsResetPass
     *
     * @param mobile
     * @param otp
     * @param tokenForgotPass
     */
    @Override
    public void onConfirmEvent(String mobile, String otp, String tokenForgotPass, boolean isResetPass) {

        this.strOTP = otp;

        if (iRegrOtpValidateView != null) {
            iRegrOtpValidateView.onShowProgressBar();
            // The button stays disabled until `onConfirmed` or `onFailToConfirm` re-enables it.
            // `onUpdatePhoneSuccess` leaves the screen instead.
            iRegrOtpValidateView.onDisableContinueButton(dDisable(), blackText);
            iRegrOtpValidateView.onHideDeviceKeyBoard();

        }

        if (!isVerify) {
            this.iRegrOtpValidateInteractor.onDoConfirm(mobile, otp, tokenForgotPass, isResetPass, this);
        } else {
            this.iRegrOtpValidateInteractor.onDoUpdatePhoneOTP(mobile, otp, this);
        }
    }

    @Override
    public void onConfirmed(String mobile, String forgotPassword, boolean isResetPass) {

        if (iRegrOtpValidateView != null) {
            iRegrOtpValidateView.onHideProgressBar();
            iRegrOtpValidateView.onEnableContinueButton(dEnable(), white);

            // Each mode uses its own keys: reset mode sends "phone_number" and "tokenForgotPass",
            // and registration sends "mobile".
            if (isResetPass) {
                Bundle bundle = new Bundle();
                bundle.putString("phone_number", mobile);
                bundle.putString("tokenForgotPass", forgotPassword);
                bundle.putString("strOTP", strOTP);
                iRegrOtpValidateView.onGo(NoneUserPage.RESET_PASSWORD, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("strOTP", strOTP);
                iRegrOtpValidateView.onGo(NoneUserPage.REGISTER_PASSWORD, bundle);
            }
        }
    }

    @Override
    public void onFailToConfirm(String reason) {

        if (iRegrOtpValidateView != null) {
            iRegrOtpValidateView.onHideProgressBar();
            iRegrOtpValidateView.onEnableContinueButton(dEnable(), white);
            iRegrOtpValidateView.onConfirmFailure(reason);
        }
    }

    @Override
    public void onCreate(Bundle mBundle) {
        // Without a bundle the screen cannot know the phone number, so it goes to the
        // forgot-password page.
        if (mBundle == null) {
            if (iRegrOtpValidateView != null) {
                iRegrOtpValidateView.onGo(NoneUserPage.FORGOT_PASSWORD, null);
            }
        } else {

            boolean isResetPass = mBundle.getBoolean("is_reset_password", false);
            if (iRegrOtpValidateView != null) {
                iRegrOtpValidateView.isResetPass(isResetPass);
            }
            if (isResetPass) {
                String phoneNumber = mBundle.getString("phone_number");
                String token = mBundle.getString("tokenForgotPass");
                // Both the phone number and the token must pass `TextFilter`; otherwise the user
                // is sent back to the forgot-password page.
                if (new TextFilter(phoneNumber).isValid() && new TextFilter(token).isValid()) {
                    if (iRegrOtpValidateView != null) {
                        iRegrOtpValidateView.onPhoneNumber(phoneNumber, token);
                    }
                } else {
                    if (iRegrOtpValidateView != null) {
                        iRegrOtpValidateView.onGo(NoneUserPage.FORGOT_PASSWORD, null);
                    }
                }
            } else {
                String phoneNumber = mBundle.getString("mobile");
                // A missing key yields false, so account mode defaults to the registration flow.
                isVerify = mBundle.getBoolean("is_verify_phone");
                if (iRegrOtpValidateView != null) {
                    iRegrOtpValidateView.onCreateNewAccount(phoneNumber);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        iRegrOtpValidateView = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onIsOtpFormat(String strOtp) {
        if (iRegrOtpValidateView != null) {
            if (isOtpFormat(strOtp)) {
                iRegrOtpValidateView.onEnableContinueButton(dEnable(), white);
            } else {
                iRegrOtpValidateView.onDisableContinueButton(dDisable(), blackText);
            }
        }
    }

    @Override
    public void onResentOtpEvent(String mobile) {
        // Either path starts a 30000 ms countdown on success and shows the error on failure. In
        // verify mode only the two update-phone callbacks act; the rest are empty.
        if (!isVerify) {
            iRegrOtpValidateInteractor.onDoResentOtp(activity, mobile, new IRegrOtpValidateInteractor.IFinishedOTP() {
                @Override
                public void onSuccess() {
                    onCountDownResentOTP(30000);
                }

                @Override
                public void onFailed(String err) {
                    if (iRegrOtpValidateView != null) {
                        iRegrOtpValidateView.onConfirmFailure(err);
                    }
                }
            });
        } else {
            new RegrPhoneInteractorImpl().onDoUpdatePhone(mobile, new IRegrPhoneInteractor.IFinished() {
                @Override
                public void onSavedOtp(String message) {

                }

                @Override
                public void onSaveOtpFailure(String message) {

                }

                @Override
                public void onUserNotExisted(String mobile) {

                }

                @Override
                public void onUserExisted(String mobile) {

                }

                @Override
                public void onCheckUserExistedError(String message) {

                }

                @Override
                public void onUpdatePhoneSuccess(String message) {
                    onCountDownResentOTP(30000);
                }

                @Override
                public void onUpdatePhoneFail(String message) {
                    if (iRegrOtpValidateView != null) {
                        iRegrOtpValidateView.onConfirmFailure(message);
                    }
                }
            });
        }
    }

    @Override
    public void onUpdatePhoneSuccess(String mobile) {
        // Launches `MasterActivity` and finishes this one, but only while the view is still
        // attached.
        if (iRegrOtpValidateView != null) {
            iRegrOtpValidateView.onHideProgressBar();

            Intent intent = new Intent(activity, MasterActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    private Drawable dDisable() {
        return activity.getResources().getDrawable(R.drawable.grey_bg);
    }

    private Drawable dEnable() {
        return activity.getResources().getDrawable(R.drawable.red_bg);
    }

    @Override
    public void onCountDownResentOTP(int time) {
        // Cancelling the old timer keeps two countdowns from updating the label at once when a
        // resend happens mid-count.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 1000 ms. For example, `time` 30000 gives roughly 30 ticks before `onFinish`.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (iRegrOtpValidateView != null) {
                    // The label shows whole seconds remaining, so millisUntilFinished = 29500 displays "(29)". Ticks
                    // after onDestroy are skipped by the null check.
                    iRegrOtpValidateView.onCountDownTick("GỬI LẠI (" + millisUntilFinished / 1000 + ")", false, Color.parseColor("#999999"));
                }
            }

            @Override
            public void onFinish() {
                if (iRegrOtpValidateView != null) {
                    iRegrOtpValidateView.onCountDownFinished("GỬI LẠI", true, Color.parseColor("#e5101d"));
                }
            }
        }.start();
    }

    /**
     * Accepts exactly 4 characters after trimming, of any kind. For example, " 1234 " passes and
     * "123" fails.
     */
    private boolean isOtpFormat(String strOtp) {
        if (strOtp.trim().length() != 4 || TextUtils.isEmpty(strOtp)) {
            return false;
        }
        return true;
    }
}
