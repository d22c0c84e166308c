/*
 * Chooses getLoading as the LiveData that shows or hides the progress bar on the top-up input
 * screen.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.garlano.sellerwallet.topup.confirm.TopUpAmountViewModel;

/** Binds activity_topup_input_money: the progress bar shows while the view model is busy. */
public class TopUpInputBindingImpl extends TopUpInputBinding {
    public TopUpInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    /**
     * This is called on each executeBindings pass that has a non-null view model; a null or false
     * value from getLoading keeps the bar hidden.
     */
    @Override
    protected LiveData<Boolean> busy(@NonNull TopUpAmountViewModel viewModel) {
        return viewModel.getLoading();
    }
}
