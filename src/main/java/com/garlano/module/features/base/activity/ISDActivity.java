/*
 * Base screen interfaces on top of ISDBase. A View supplies its layout resource id, is handed a
 * root view once initialised, wires click listeners by view id or by view, and can make the status
 * bar transparent. Model and Presenter add no members.
 */
package com.garlano.module.features.base.activity;

import androidx.annotation.LayoutRes;

public interface ISDActivity {
    public interface View extends com.garlano.module.features.base.presenter.ISDBase.View {
        @LayoutRes
        int onLayoutId();

        void onViewInitializated(android.view.View rootView);

        void addClickListener(android.view.View.OnClickListener onClickListener, int viewId);

        void addClickListener(android.view.View.OnClickListener onClickListener, android.view.View rootView);

        void transparentStatusBar();
    }


    public interface Model extends com.garlano.module.features.base.presenter.ISDBase.Model {
    }


    public interface Presenter extends com.garlano.module.features.base.presenter.ISDBase.Presenter {
    }
}
