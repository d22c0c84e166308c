/*
 * Fragment-level interfaces that reuse the ISDActivity View, Model and Presenter unchanged, so
 * fragments share the layout-id, initialisation and click-wiring methods.
 */
package com.garlano.module.features.base.fragment;

public interface ISDFragment {
    public interface View extends com.garlano.module.features.base.activity.ISDActivity.View {
    }


    public interface Model extends com.garlano.module.features.base.activity.ISDActivity.Model {
    }


    public interface Presenter extends com.garlano.module.features.base.activity.ISDActivity.Presenter {
    }
}
