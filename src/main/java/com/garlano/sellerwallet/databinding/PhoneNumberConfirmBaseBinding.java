/*
 * Abstract base for the phone number confirmation screen binding. It keeps the send-code button
 * and the VerifyAccountViewModel and leaves setModel to a subclass. Of the views passed to the
 * constructor, only the send-code button is stored.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.otp.viewmodel.VerifyAccountViewModel;

public abstract class PhoneNumberConfirmBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btSendCode;

    @Bindable
    protected VerifyAccountViewModel model;

    protected PhoneNumberConfirmBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btConfirm, AppCompatButton btSendCode, AppCompatEditText etInputPhoneNumber, AppCompatEditText etOtpCode, AppCompatImageView ivAlert, AppCompatImageView ivBackWalletBalance, RelativeLayout llInputOTPCode, RelativeLayout rllParent, AppCompatTextView tvMsgError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btSendCode = btSendCode;
    }

    /**
     * An implementation stores the view model in model, which getModel returns, and requests a
     * rebind.
     */
    public abstract void setModel(@Nullable VerifyAccountViewModel viewModel);

    @Nullable
    public VerifyAccountViewModel getModel() {
        return model;
    }
}
