/*
 * Binds the withdraw-confirm screen by telling the shared busy-state binding which LiveData stands
 * for busy.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawConfirmViewModel;

/**
 * The binding of activity_with_draw_confirm_transaction (WithDrawConfirmTransactionActivity): the
 * progress bar shows while the withdraw is sent.
 */
public class ActivityWithDrawConfirmTransactionBinding extends BusyBinding<WithdrawConfirmViewModel> {
    public ActivityWithDrawConfirmTransactionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    @Override
    protected LiveData<Boolean> busy(@NonNull WithdrawConfirmViewModel viewModel) {
        return viewModel.getLoadingLiveData();
    }
}
