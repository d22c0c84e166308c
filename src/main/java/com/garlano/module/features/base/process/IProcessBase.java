package com.garlano.module.features.base.process;

import android.app.Dialog;

import com.garlano.module.features.base.presenter.ISDBase;

public interface IProcessBase {
    interface Model extends ISDBase.Model {

    }

    interface View extends ISDBase.View {
        /**
         * Unlike the presenter.process variant, this View adds a progress callback carrying
         * dialog, message, loading flag and status.
         */
        boolean onProcessChanged(Dialog dialog, String message, boolean loading, int status);
    }

    interface Presenter extends ISDBase.Presenter {

    }
}
