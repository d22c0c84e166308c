/*
 * Chooses getProgress as the LiveData that shows or hides the progress bar on the top-up confirm
 * screen.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.garlano.sellerwallet.topup.confirm.TopUpConfirmViewModel;

/** Binds activity_topup_confirm_transaction: the progress bar shows while the view model is busy. */
public class TopUpConfirmBindingImpl extends TopUpConfirmBinding {
    public TopUpConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    /**
     * This is called from every executeBindings pass that has a non-null view model; the LiveData
     * it returns is the one that gets registered and observed.
     */
    @Override
    protected LiveData<Boolean> busy(@NonNull TopUpConfirmViewModel viewModel) {
        return viewModel.getProgress();
    }
}
