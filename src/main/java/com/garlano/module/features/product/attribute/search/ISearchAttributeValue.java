/*
 * Contracts for searching attribute values. The Presenter filters on query text, optionally
 * suppressing messages, and takes the chosen AttributeValue; the View is handed an Intent or an
 * updated list.
 */
package com.garlano.module.features.product.attribute.search;

import android.content.Intent;

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter;
import com.garlano.module.features.base.presenter.ISDBase;
import com.garlano.module.features.product.attribute.value.AttributeValue;

import java.util.List;

public interface ISearchAttributeValue {
    /**
     * Generic, so the updated list keeps the concrete Model type.
     */
    interface View<M extends Model> extends ISDBase.View {

        void onRequestBack(Intent intent);

        void onRequestUpdateModelList(List<M> list);
    }

    interface Model extends ISDRecyclerAdapter.Model {
    }

    interface Presenter extends ISDBase.Presenter {
        void handleOnQueryTextChangeForAddAttributeValue(boolean suppressMessage, String query);

        void handleSelectAttributeValue(AttributeValue attributeValue);
    }
}
