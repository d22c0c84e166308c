package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.topup.confirm.TopUpConfirmViewModel;

/** The binding of activity_topup_confirm_transaction (TopUpConfirmTransactionActivity). */
public abstract class TopUpConfirmBinding extends ViewDataBinding {
    @Nullable
    protected TopUpConfirmViewModel mViewModel;

    protected TopUpConfirmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable TopUpConfirmViewModel viewModel);

    @Nullable
    public TopUpConfirmViewModel getViewModel() {
        return mViewModel;
    }
}
