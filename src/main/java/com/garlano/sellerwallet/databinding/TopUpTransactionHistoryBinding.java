/*
 * Declares the data-binding base for the top-up history layout. It holds the bindable history list
 * view model and the root RelativeLayout, with setViewModel left to the generated subclass.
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

public abstract class TopUpTransactionHistoryBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlTopUpTransactionHistory;

  @Bindable
  protected TransactionHistoryListViewModel mViewModel;

  /**
   * Four views arrive (container, root, list, empty-state text), but only the root is kept, so the
   * list and empty-state text are not reachable through this class.
   */
  protected TopUpTransactionHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llParentTopUpTransactionHistory,
      RelativeLayout rlTopUpTransactionHistory, RecyclerView rvTopUpTransactionHistory,
      AppCompatTextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlTopUpTransactionHistory = rlTopUpTransactionHistory;
  }

  public abstract void setViewModel(@Nullable TransactionHistoryListViewModel viewModel);

    @Nullable
    public TransactionHistoryListViewModel getViewModel() {
        // Null until setViewModel stores one.
        return mViewModel;
    }
}
