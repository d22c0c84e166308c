/*
 * Contracts for adding attribute details. The Presenter takes a title with a list of strings, and
 * the View is handed an Intent through onRequestBack.
 */
package com.garlano.module.features.product.attribute.add;

import android.content.Intent;

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter;
import com.garlano.module.features.base.presenter.ISDBase;

import java.util.List;

public interface IAddAttributeDetail {
    interface View extends ISDBase.View {
        void onRequestBack(Intent intent);
    }

    interface Model extends ISDRecyclerAdapter.Model {
    }

    interface Presenter extends ISDBase.Presenter {
        void handleOnClickAddAttributeDetail(String title, List<String> list);
    }
}
