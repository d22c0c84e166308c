/*
 * Ties the busy-bar binding to TopUpConfirmViewModel, so setViewModel and busy() take that type;
 * the layout's views are wired by BusyBinding's constructor.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlano.sellerwallet.topup.confirm.TopUpConfirmViewModel;

/** The binding of activity_topup_confirm_transaction (TopUpConfirmTransactionActivity). */
public abstract class TopUpConfirmBinding extends BusyBinding<TopUpConfirmViewModel> {
    protected TopUpConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
