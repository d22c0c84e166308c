/*
 * Contracts for editing an attribute's details. The View supplies the current names and input
 * details on demand and accepts list updates, visibility changes and navigation Intents. The
 * Presenter handles value searches, image picking and upload results, removal of values, activity
 * results and the step to the matrix.
 */
package com.garlano.module.features.product.attribute.edit;

import android.app.Activity;
import android.content.Intent;

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter;
import com.garlano.module.features.base.presenter.ISDBase;
import com.garlano.module.features.product.attribute.detail.AttributeDetail;
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail;
import com.garlano.module.features.product.attribute.value.AttributeValue;

import java.util.ArrayList;
import java.util.List;

public interface IEditAttributeDetail {
    interface View extends ISDBase.View {
        /**
         * list input attribute name
         **/
        ArrayList<String> bindCurrentAttributeNameArrayList();

        /**
         * list input attribute detail
         * */
        List<InputAttributeDetail> bindCurrentInputAttributeDetailList();

        /**
         * Pairs with handleOnActivityResult, which gets the same requestCode back together with a
         * resultCode.
         */
        void onRequestStart(Intent intent, int requestCode);

        void onRequestBack(Intent intent);

        /**
         * isValueLevelChange and isFromSystem are separate flags; the wildcard lets callers pass a
         * list of any InputAttributeDetail subtype.
         */
        void onRequestUpdateModelList(boolean isValueLevelChange, List<? extends InputAttributeDetail> list, boolean isFromSystem);

        void onRequestAddInputAttributeDetailVisibility(boolean isVisible);
    }

    interface Model extends ISDRecyclerAdapter.Model {

    }

    interface Presenter extends ISDBase.Presenter {
        void requestSearchAttributeValue(AttributeDetail data);

        void requestDataFromIntent(Intent intent);

        /**
         * The key ties an upload result to the requestPickImage call made with the same key.
         */
        void handleUploadImageFromMainResponse(String key, String url);

        void requestPickImage(Activity activity, String key);

        /**
         * The outcome reaches the View through onRequestAddInputAttributeDetailVisibility.
         */
        void requestValidateAddInputAttributeDetailVisibility();

        void requestAddInputAttributeDetail();

        /**
         * Takes two flags: whether anything changed, and whether the change covers all levels.
         */
        void requestGoToMatrix(boolean isChanged, boolean isChangeAllLevel);

        void handleRemoveAttributeValue(AttributeValue value);

        void handleOnActivityResult(Intent data, int requestCode, int resultCode);

        boolean isEditable();
    }
}
