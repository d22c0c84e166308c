/*
 * Ties the busy-bar binding to TopUpAmountViewModel, so setViewModel and busy() take that type;
 * the progress bar is wired by BusyBinding's constructor.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlano.sellerwallet.topup.confirm.TopUpAmountViewModel;

/** The binding of activity_topup_input_money (TopUpInputMoneyActivity). */
public abstract class TopUpInputBinding extends BusyBinding<TopUpAmountViewModel> {
    protected TopUpInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
