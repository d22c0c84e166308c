/*
 * Abstract base for a pull-to-refresh wallet balance screen binding. It keeps the list container
 * and the SwipeRefreshLayout from the views its subclass finds, plus a bindable
 * WalletBalanceViewModel. The other constructor parameters are accepted but not kept. setModel is
 * left to a subclass, which must store the view model in model for getModel to return it.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.sellerwallet.walletbalance2.WalletBalanceViewModel;

public abstract class RefreshListBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected WalletBalanceViewModel model;

    protected RefreshListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView comebackBtn, AppCompatImageView infoBtn, LinearLayout layoutBalance, LinearLayout layoutTransactionHistoryInfo, LinearLayout lnTransactionHistoryList, LinearLayout listContainer, LinearLayout llHistoryAndStatus, RelativeLayout rllParent, SwipeRefreshLayout refreshLayout, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listContainer = listContainer;
        this.refreshLayout = refreshLayout;
    }

    /**
     * An implementation is expected to assign model and request a rebind so the screen reflects
     * the new view model.
     */
    public abstract void setModel(@Nullable WalletBalanceViewModel viewModel);

    @Nullable
    public WalletBalanceViewModel getModel() {
        return model;
    }
}
