/*
 * Base adapter interfaces in which each model exposes a string key. View and presenter both look
 * up a model's position by that key. The presenter also holds the model list, which is set through
 * initModelList and read through modelList.
 */
package com.garlano.module.features.base.adapter;


import java.util.List;

public interface ISDAdapter {
    public interface Model extends com.garlano.module.features.base.presenter.ISDBase.Model {
        String modelKey();
    }


    public interface View<M extends Model> extends com.garlano.module.features.base.presenter.ISDBase.View {

        int findModelPosition(String modelKey);

    }


    public interface Presenter<M extends Model> extends com.garlano.module.features.base.presenter.ISDBase.Presenter {

        void handleAddClickListener(android.view.View.OnClickListener onClickListener, android.view.View view);

        int handleFindModelPosition(String modelKey);

        void initModelList(List<M> modelList);

        List<M> modelList();

    }
}
