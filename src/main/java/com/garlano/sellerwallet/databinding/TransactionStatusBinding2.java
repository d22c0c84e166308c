/*
 * Abstract base for the transaction status screen binding. It holds the bindable
 * TransactionStatusModelView that getModel returns and leaves setModel to a subclass. The text
 * view passed to the constructor is not kept.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView;

/**
 * Binding cho màn transaction status
 *
 * @property transactionStatusModel model cho detail
 */
public abstract class TransactionStatusBinding2 extends ViewDataBinding {

    @Bindable
    protected TransactionStatusModelView transactionStatusModel;

    protected TransactionStatusBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvComeBackWalletBalance) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the model in transactionStatusModel, so getModel returns what was last
     * set.
     */
    public abstract void setModel(@Nullable TransactionStatusModelView model);

    @Nullable
    public TransactionStatusModelView getModel() {
        return transactionStatusModel;
    }
}
