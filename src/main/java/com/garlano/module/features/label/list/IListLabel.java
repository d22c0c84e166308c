/*
 * Contracts for the label list. The View receives label lists and request-code results; the
 * Presenter loads lists, with or without a loading indicator, exposes an order id, and sticks or
 * removes one label.
 */
package com.garlano.module.features.label.list;

import com.garlano.module.features.label.base.presenter.ILabel;
import com.garlano.module.features.label.model.LabelModel;

import java.util.List;

public interface IListLabel {
    interface View extends ILabel.View {
        void onRequestLabelListResponse(List<? extends LabelModel> labelList);

        void onRequestActionLabelResponse(int requestCode);
    }

    interface Presenter extends ILabel.Presenter {
        void requestLabelList(boolean isShowLoading);

        int getOrderId();

        void requestActionStickOrRemoveLabel(LabelModel labelModel, int requestCode);
    }

    interface Model extends ILabel.Model {
    }
}
