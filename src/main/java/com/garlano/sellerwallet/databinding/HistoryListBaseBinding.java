/*
 * Abstract history binding that keeps two text views and a bindable TransactionHistoryModel for a
 * subclass to fill. The constructor stores its dateText argument in statusText and balanceText in
 * moneyText.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

public abstract class HistoryListBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView moneyText;

    /**
     * Subclasses assign this field; no getter or setter is declared here.
     */
    @Bindable
    protected TransactionHistoryModel model;

    protected HistoryListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView dateText, AppCompatTextView balanceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = dateText;
        this.moneyText = balanceText;
    }
}
