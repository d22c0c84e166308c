/*
 * Declares the data-binding base for the withdraw history layout. It exposes the root
 * RelativeLayout and a bindable history list view model, whose setter the generated subclass
 * supplies.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel;

public abstract class WithDrawTransactionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlWithDrawTransactionHistory;

  @Bindable
  protected TransactionHistoryListViewModel mViewModel;

  /**
   * Of the four views passed in (container, root, list, empty-state text), only the root is
   * stored; the rest go unused by this class.
   */
  protected WithDrawTransactionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llParentWithDrawTransactionHistory,
      RelativeLayout rlWithDrawTransactionHistory, RecyclerView rvWithDrawTransactionHistory,
      AppCompatTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlWithDrawTransactionHistory = rlWithDrawTransactionHistory;
  }

  public abstract void setViewModel(@Nullable TransactionHistoryListViewModel viewModel);

    @Nullable
    public TransactionHistoryListViewModel getViewModel() {
        // Holds whatever the subclass's setViewModel last assigned.
        return mViewModel;
    }
}
