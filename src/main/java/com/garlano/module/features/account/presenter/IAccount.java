/*
 * Groups the View, Model and Presenter interfaces for account screens, each extending its
 * IValidate counterpart. The presenter takes phone or email input, OTP codes and resend-countdown
 * requests. The view receives the results: OTP responses, error messages, enable flags and a
 * next-step result.
 */
package com.garlano.module.features.account.presenter;

import com.garlano.module.features.account.signin.presenter.ISignIn;
import com.garlano.module.features.validate.presenter.IValidate;

public interface IAccount {
    interface View extends IValidate.View {
        void onSendOTPResponse(String response);
        void onShowToastMsgError(String msgError);
        void onShowMsgErrorSendOTP(String msgErrorOTP);
        /**
         * Receives the ISignIn.Model together with a Class and a next step chosen by the presenter.
         */
        void onNextStepResponse(ISignIn.Model data, Class<?> cls, String nextStep);
        void onEnableVerifyOTP(boolean enable);
        /**
         * The resend button update carries an enable flag, whether the countdown has finished, and
         * the button title text.
         */
        void onUpdateSendVerifyCodeButton(boolean enable, boolean countDownFinish, String title);
    }

    interface Model extends IValidate.Model {
        String rawJson();
    }

    interface Presenter extends IValidate.Presenter {
        void onNumberPhoneTextChanged(String phone);

        void checkEnableVerifyOTP();

        void sendOTP(String numberPhoneOrEmail, String type);

        void checkOTPCode(String otpCode);

        void onCountDownResendVerifyCode(boolean showTimer);

    }
}
