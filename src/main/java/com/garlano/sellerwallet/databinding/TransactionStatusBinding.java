/*
 * Declares the data-binding base for a transaction status view with a bindable
 * TransactionStatusModelView; the generated subclass implements setViewModel.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.transaction.modelview.TransactionStatusModelView;

public abstract class TransactionStatusBinding extends ViewDataBinding {
  @Bindable
  protected TransactionStatusModelView mViewModel;

  /**
   * Receives the amount and status text views but keeps neither, so they are not reachable as
   * fields here.
   */
  protected TransactionStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvAmount, AppCompatTextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable TransactionStatusModelView viewModel);

    @Nullable
    public TransactionStatusModelView getViewModel() {
        return mViewModel;
    }
}
