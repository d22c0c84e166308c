/*
 * Contracts for editing a single label. Through the View, a presenter can hand over the label from
 * the Intent, deliver a color list and report add, update or delete outcomes by request code; the
 * Presenter reacts to color clicks and starts those requests.
 */
package com.garlano.module.features.label.edit;

import com.garlano.module.features.label.base.presenter.ILabel;
import com.garlano.module.features.label.color.model.ColorLabelModel;
import com.garlano.module.features.label.model.LabelModel;

import java.util.List;

public interface IEditLabel {
    interface View extends ILabel.View {
        /**
         * Lets the presenter pull the color list the View currently holds, the reverse direction
         * of onRequestColorListResponse.
         */
        List<ColorLabelModel> onQueryCurrentColorLabelList();

        void onRecieveLabelFromIntent(LabelModel labelModel);

        /**
         * The wildcard accepts a list of any ColorLabelModel subtype.
         */
        void onRequestColorListResponse(List<? extends ColorLabelModel> colorLabelList);

        void onRequestActionLabelResponse(int requestCode);
    }

    interface Presenter extends ILabel.Presenter {
        void handleOnClickColor(String colorLabel);

        void requestColorList();

        /**
         * Add and update share one request, and the request code goes with it.
         */
        void requestActionAddOrUpdateLabel(String colorLabel, String name, int requestCode);

        void requestActionDeleteLabel(int requestCode);
    }

    interface Model extends ILabel.Model {
    }
}
