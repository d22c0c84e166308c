package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/** The binding of item_transaction_history_type_border: a history row with a border all round; the adapter writes the status into tvTransactionStatus and the amount into tvMoney. */
public abstract class TransactionItemBinding extends RowBinding<TransactionHistoryModel> {
    @NonNull
    public final AppCompatTextView tvTransactionStatus;
    @NonNull
    public final AppCompatTextView tvMoney;

    protected TransactionItemBinding(Object bindingComponent, View root,
            AppCompatTextView tvTransactionStatus,
            AppCompatTextView tvMoney) {
        super(bindingComponent, root, BR.itemTransactionHistoryModelView);
        this.tvTransactionStatus = tvTransactionStatus;
        this.tvMoney = tvMoney;
    }
}
