/*
 * View-holder contracts where the View is typed by its Model and receives one model with its
 * position on initialization.
 */
package com.garlano.module.features.base.view.holder;

import com.garlano.module.features.base.presenter.ISDBase;

public interface ISDViewHolder {
    interface Model extends ISDBase.Model {
    }

    interface View<M extends Model> extends ISDBase.View {

        void onViewHolderInitializated(M model, int pos);
    }

    interface Presenter<M extends Model> extends ISDBase.Presenter {

    }
}
