package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel;

/** The binding of item_transaction_history_title_date_format: the month title of the history list. */
public abstract class HistoryItemBinding extends ViewDataBinding {

    @Bindable
    @Nullable
    protected TransactionHistoryFlatteningModel mItem;

    protected HistoryItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
