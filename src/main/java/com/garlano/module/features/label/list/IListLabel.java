package com.garlano.module.features.label.list;

import com.garlano.module.features.label.base.presenter.ILabel;
import com.garlano.module.features.label.model.LabelModel;

import java.util.List;

public interface IListLabel {
    interface View extends ILabel.View {
        void onRequestLabelListResponse(List<? extends LabelModel> labelList);

        /**
         * Same name as in IEditLabel, but this int is named success, not id.
         */
        void onRequestActionLabelResponse(int success);
    }

    interface Presenter extends ILabel.Presenter {
        void requestLabelList(boolean isShowLoading);

        int getOrderId();

        /**
         * The meaning of type values is not fixed by this interface.
         */
        void requestActionStickOrRemoveLabel(LabelModel labelModel, int type);
    }

    interface Model extends ILabel.Model {
    }
}
