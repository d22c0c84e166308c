/*
 * Base contracts for the label feature that the edit and list contracts extend; the Presenter
 * takes incoming label data from an Intent.
 */
package com.garlano.module.features.label.base.presenter;

import android.content.Intent;

import com.garlano.module.features.base.presenter.ISDBase;

public interface ILabel {
    interface View extends ISDBase.View {

    }

    interface Presenter extends ISDBase.Presenter {
        void handleRecieveDataFromIntent(Intent intent);
    }

    interface Model extends ISDBase.Model {
    }
}
