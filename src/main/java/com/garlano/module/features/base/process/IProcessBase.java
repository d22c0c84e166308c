package com.garlano.module.features.base.process;

import android.app.Dialog;

import com.garlano.module.features.base.presenter.ISDBase;

public interface IProcessBase {
    interface Model extends ISDBase.Model {

    }

    interface View extends ISDBase.View {
        /**
         * Unlike the presenter.process variant, this View adds a progress callback carrying
         * dialog, order id and percent.
         */
        boolean onProcessChanged(Dialog dialog, String orderId, boolean success, int percent);
    }

    interface Presenter extends ISDBase.Presenter {

    }
}
