/*
 * Sign-up interfaces built on the IAccount layer. The presenter's signUp takes the phone,
 * password, verify code and password confirmation. The view receives either an access token for
 * the create-shop step or one of three error callbacks. Model adds nothing to IAccount.Model.
 */
package com.garlano.module.features.account.signup.presenter;

public interface ISignUp {
    interface View extends com.garlano.module.features.account.presenter.IAccount.View {
        void onNextStepCreateShop(String accessToken);

        void onMsgErrorValidOTP(String msg);

        void  onMsgErrorRegisterShop(String msg);

        void onMsgErrorVerifyPassword();
    }

    interface Model extends com.garlano.module.features.account.presenter.IAccount.Model {

    }

    interface Presenter extends com.garlano.module.features.account.presenter.IAccount.Presenter {
        /**
         * All four arguments are Strings, so swapping verifyCode and verifyPassword still compiles;
         * keep the order.
         */
        void signUp(String numberPhone, String password, String verifyCode, String verifyPassword);
    }
}
