/*
 * Holds the views of the withdraw-amount screen and the two variables its layout binds, the view
 * model and the entered amount. A subclass gets the views from the inflated layout, passes them to
 * this constructor and implements both setters. The getters here read back what was last stored.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.sellerwallet.withdraw.viewmodel.WithdrawViewModel;

/**
 * The binding of activity_with_draw_input_money (WithDrawInputMoneyActivity); BalanceInputBinding
 * binds its expressions. The views come in the order of the constructor.
 */
public abstract class BindingBase extends ViewDataBinding {
    /** The withdraw button. */
    @NonNull
    public final AppCompatButton btTransferWithDraw;
    /** The amount to withdraw. */
    @NonNull
    public final AppCompatEditText amountInput;
    @NonNull
    public final AppCompatImageView ivAlert;
    @NonNull
    public final AppCompatImageView ivBackWithDrawInputMoney;
    @NonNull
    public final LinearLayout llAvailableBalance;
    @NonNull
    public final LinearLayout llParent;
    @NonNull
    public final LinearLayout llParentTransferWithDraw;
    @NonNull
    public final RelativeLayout rllParentInputMoney;
    /** The linked e-wallets to withdraw to. */
    @NonNull
    public final RecyclerView rvWalletLinksInformation;
    @NonNull
    public final AppCompatTextView tvMsgError;

    /**
     * Stored by the subclass's setViewModel; it stays null until that is called.
     */
    @Nullable
    protected WithdrawViewModel viewModel;
    /**
     * The amount variable the layout binds; it stays null until setAmount stores one.
     */
    @Nullable
    protected String amount;

    /**
     * Each view is stored as given, so the argument order must match the field it goes to.
     * localFieldCount passes straight to ViewDataBinding and sets how many observables the binding
     * can watch.
     */
    protected BindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatButton btTransferWithDraw, AppCompatEditText amountInput, AppCompatImageView ivAlert,
            AppCompatImageView ivBackWithDrawInputMoney, LinearLayout llAvailableBalance, LinearLayout llParent,
            LinearLayout llParentTransferWithDraw, RelativeLayout rllParentInputMoney, RecyclerView rvWalletLinksInformation,
            AppCompatTextView tvMsgError) {
        super(bindingComponent, root, localFieldCount);
        this.btTransferWithDraw = btTransferWithDraw;
        this.amountInput = amountInput;
        this.ivAlert = ivAlert;
        this.ivBackWithDrawInputMoney = ivBackWithDrawInputMoney;
        this.llAvailableBalance = llAvailableBalance;
        this.llParent = llParent;
        this.llParentTransferWithDraw = llParentTransferWithDraw;
        this.rllParentInputMoney = rllParentInputMoney;
        this.rvWalletLinksInformation = rvWalletLinksInformation;
        this.tvMsgError = tvMsgError;
    }

    public abstract void setViewModel(@Nullable WithdrawViewModel viewModel);

    public abstract void setAmount(@Nullable String amount);

    /**
     * Returns the view model last stored, or null if none was set.
     */
    @Nullable
    public WithdrawViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Returns the amount last stored, or null if none was set.
     */
    @Nullable
    public String getAmount() {
        return amount;
    }
}
