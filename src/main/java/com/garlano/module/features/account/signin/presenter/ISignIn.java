/*
 * Sign-in interfaces built on the IAccount layer. The presenter adds sign-in with credentials,
 * automatic sign-in, loading saved credentials, and a phone update with a verify code. The view
 * gets saved credentials back and two error callbacks. The model adds migration fields, a phone
 * number and a store id.
 */
package com.garlano.module.features.account.signin.presenter;

public interface ISignIn {
    interface View extends com.garlano.module.features.account.presenter.IAccount.View {
        void onLoadDataSavedResponse(String password, String username, android.view.View view);

        void onMsgErrorValidOTP(String msg);

        void onShowMsgError(String msg);
    }

    interface Model extends com.garlano.module.features.account.presenter.IAccount.Model {
        int migrateShopType();

        String migrateName();

        String migrateEmail();

        String numberPhone();

        int storeId();
    }

    interface Presenter extends com.garlano.module.features.account.presenter.IAccount.Presenter {
        void signIn(String emailOrNumberPhone, String password);

        void loadDataSaved(android.view.View view);

        void autoSignIn();

        void updatePhone(String phone, String verifyCode);
    }
}
