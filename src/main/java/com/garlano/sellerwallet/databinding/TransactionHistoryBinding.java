/*
 * Holds the transaction history list view model for a data-bound layout and exposes the transfer
 * layout view. TransactionHistoryBindingImpl supplies setViewModel, which stores the value in
 * mViewModel and schedules the view update.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel;

public abstract class TransactionHistoryBinding extends ViewDataBinding {

    /**
     * Stays null until setViewModel is called; the subclass treats a null view model as not
     * loading.
     */
    @Bindable
    protected TransactionHistoryListViewModel mViewModel;

    @NonNull
    public final android.widget.RelativeLayout transferLayout;
    protected TransactionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout llParentWithDrawTransactionHistory
        , android.widget.RelativeLayout transferLayout
        , androidx.recyclerview.widget.RecyclerView rvAllTransactionHistory
        , androidx.appcompat.widget.AppCompatTextView tvNoData
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.transferLayout = transferLayout;
    }
    public abstract void setViewModel(@Nullable TransactionHistoryListViewModel ViewModel);

    @Nullable
    public TransactionHistoryListViewModel getViewModel() {
        return mViewModel;
    }
}
