/*
 * Model, View and Presenter contracts for the process feature that extend the ISDBase ones without
 * adding members.
 */
package com.garlano.module.features.base.presenter.process;

import com.garlano.module.features.base.presenter.ISDBase;

public interface IProcessBase {
    interface Model extends ISDBase.Model {

    }

    interface View extends ISDBase.View {
    }

    interface Presenter extends ISDBase.Presenter {

    }
}
