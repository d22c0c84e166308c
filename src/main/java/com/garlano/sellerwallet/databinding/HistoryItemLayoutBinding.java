/*
 * Abstract base for a history row binding that holds the money and status text views and a
 * bindable TransactionHistoryModel. A subclass passes both views from its bindings array and
 * supplies the binding logic.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/**
 * Binding cho History item layout
 */
public abstract class HistoryItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView moneyText;

    @NonNull
    public final AppCompatTextView statusText;

    @Bindable
    protected TransactionHistoryModel model;

    protected HistoryItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvMoney, AppCompatTextView tvTransactionStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.moneyText = tvMoney;
        this.statusText = tvTransactionStatus;
    }
}
