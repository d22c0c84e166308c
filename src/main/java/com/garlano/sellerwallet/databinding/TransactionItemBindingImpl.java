/*
 * Fills one bordered history row. mapBindings gives four slots: the root, the tagged description
 * view at index 1, and tvTransactionStatus and tvMoney at indexes 2 and 3 through sViewsWithIds.
 * bind writes only the description; the status and amount views are left to whoever holds the
 * binding.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/** Binds item_transaction_history_type_border: binding_1 shows the row's description. */
public class TransactionItemBindingImpl extends TransactionItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indexes 2 and 3 must match the bindings[2] and bindings[3] casts handed to the
        // superclass.
        sViewsWithIds.put(R.id.tvTransactionStatus, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
    }

    @NonNull
    private final AppCompatTextView textView;

    public TransactionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private TransactionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The status and money views are passed up first because the superclass stores them as its
        // public fields.
        super(bindingComponent, root, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.textView = (AppCompatTextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable TransactionHistoryModel item) {
        // A null item clears the description, while tvTransactionStatus and tvMoney keep their
        // text.
        TextViewBindingAdapter.setText(textView, item == null ? null : item.getDescription());
    }
}
