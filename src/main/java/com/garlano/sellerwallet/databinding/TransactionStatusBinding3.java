/*
 * Holds a TransactionStatusModelView for a data-bound transaction status layout. The subclass
 * implements setTransactionStatus, and getTransactionStatus returns the last value set, or null
 * before any call.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView;

public abstract class TransactionStatusBinding3 extends ViewDataBinding {

    /**
     * Set by setTransactionStatus in the subclass and read once per binding pass; it is not
     * observed for changes.
     */
    @Bindable
    protected TransactionStatusModelView mTransactionStatus;

    protected TransactionStatusBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView comeBackTransactionHistory
        , AppCompatTextView comeBackWalletBalance
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setTransactionStatus(@Nullable TransactionStatusModelView TransactionStatus);

    @Nullable
    public TransactionStatusModelView getTransactionStatus() {
        return mTransactionStatus;
    }
}
