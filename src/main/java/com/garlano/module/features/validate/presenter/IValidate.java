/*
 * Groups the Model, View and Presenter contracts for input validation, each extending its
 * IProcessBase counterpart. The presenter validates inputs and combines results, and the view is
 * given an input, error text, type and success flag.
 */
package com.garlano.module.features.validate.presenter;

import com.garlano.module.features.base.process.IProcessBase;

public interface IValidate {

    interface Model extends IProcessBase.Model {

    }

    interface View extends IProcessBase.View {

        void onValidateInputResponse(String input, String error, int type, boolean isSuccess);
    }

    interface Presenter extends IProcessBase.Presenter {

        boolean validateInput(String input, int type);

        boolean validateInput(String input, String error, int type);

        boolean validateInputPassword(String input, int type, int whichPassword);

        boolean checkValidateList(Boolean... inputResultList);
    }
}
