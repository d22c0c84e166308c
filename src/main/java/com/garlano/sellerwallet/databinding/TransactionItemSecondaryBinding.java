package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/**
 * The binding of a history row with a bottom border (item_transaction_history_type_bottom_border);
 * the adapter writes the status into tvTransactionStatus and the amount into tvMoney.
 */
public abstract class TransactionItemSecondaryBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvMoney;
    @NonNull
    public final AppCompatTextView tvTransactionStatus;

    @Bindable
    @Nullable
    protected TransactionHistoryModel viewModel;

    protected TransactionItemSecondaryBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView tvMoney, AppCompatTextView tvTransactionStatus) {
        super(bindingComponent, root, localFieldCount);
        this.tvMoney = tvMoney;
        this.tvTransactionStatus = tvTransactionStatus;
    }
}
