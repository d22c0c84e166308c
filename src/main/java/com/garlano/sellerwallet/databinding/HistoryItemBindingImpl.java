/*
 * Shows the month title of one history row. The two-slot mapBindings result supplies the root and
 * the text view tagged binding_1, and RowBinding calls bind with the item set under
 * BR.transactionHistoryFlatteningModelView.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel;

/** Binds item_transaction_history_title_date_format: binding_1 shows the row's month title. */
public class HistoryItemBindingImpl extends HistoryItemBinding {
    @NonNull
    private final AppCompatTextView textView;

    public HistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 2 covers only the root and binding_1; no views are looked up by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private HistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((View) bindings[0]).setTag(null);
        this.textView = (AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        // This is called after textView is assigned so the first rebind can write into it.
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable TransactionHistoryFlatteningModel item) {
        // A null item sets null text, which clears whatever the view showed before.
        TextViewBindingAdapter.setText(textView, item == null ? null : item.getTitleDateFormat());
    }
}
