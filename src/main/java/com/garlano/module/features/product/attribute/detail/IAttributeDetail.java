/*
 * Attribute detail contracts: the Model is a recycler-adapter model, and the View receives one
 * string value through updateValue.
 */
package com.garlano.module.features.product.attribute.detail;

import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter;
import com.garlano.module.features.base.presenter.ISDBase;

public interface IAttributeDetail {
    interface View extends ISDBase.View {
        void updateValue(String value);
    }

    interface Model extends ISDRecyclerAdapter.Model {

    }

    interface Presenter extends ISDBase.Presenter {
    }
}
