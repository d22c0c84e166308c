package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/** The binding of item_transaction_history_type_border: a history row with a border all round; the adapter writes the status into tvTransactionStatus and the amount into tvMoney. */
public abstract class TransactionItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvTransactionStatus;
    @NonNull
    public final AppCompatTextView tvMoney;

    @Bindable
    @Nullable
    protected TransactionHistoryModel mItem;

    protected TransactionItemBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView tvTransactionStatus,
            AppCompatTextView tvMoney) {
        super(bindingComponent, root, localFieldCount);
        this.tvTransactionStatus = tvTransactionStatus;
        this.tvMoney = tvMoney;
    }
}
