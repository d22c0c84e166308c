/*
 * Abstract binding base for one transaction history row. It passes the binding component, root
 * view and observed-field count to ViewDataBinding and holds the TransactionHistoryModel that a
 * concrete binding stores in its setter and reads back when it rebinds.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TransactionItemBaseBinding extends ViewDataBinding {
    protected TransactionItemBaseBinding(Object _bindingComponent,
                                         View _root,
                                         int _localFieldCount,
                                         androidx.appcompat.widget.AppCompatTextView textView,
                                         androidx.appcompat.widget.AppCompatTextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    protected com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel model;

}
