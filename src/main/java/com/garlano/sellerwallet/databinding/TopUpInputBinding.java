package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.topup.confirm.TopUpAmountViewModel;

/** The binding of activity_topup_input_money (TopUpInputMoneyActivity). */
public abstract class TopUpInputBinding extends ViewDataBinding {
    @Nullable
    protected TopUpAmountViewModel mViewModel;

    protected TopUpInputBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(@Nullable TopUpAmountViewModel viewModel);

    @Nullable
    public TopUpAmountViewModel getViewModel() {
        return mViewModel;
    }
}
