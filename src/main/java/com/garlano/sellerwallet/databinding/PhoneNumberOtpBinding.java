/*
 * Declares the data-binding base for the phone-number OTP screen. It holds the bindable view model
 * and the send-code button, and leaves setViewModel to the generated subclass that drives the
 * views.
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

import com.garlano.sellerwallet.otp.viewmodel.UpdateOtpPhoneViewModel;

public abstract class PhoneNumberOtpBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSendCode;

  @Bindable
  protected UpdateOtpPhoneViewModel mViewModel;

  /**
   * Receives all nine views found in the layout but keeps only btSendCode as a field, so the
   * others are not reachable through this class.
   */
  protected PhoneNumberOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btConfirm, AppCompatButton btSendCode, AppCompatEditText etInputPhoneNumber,
      AppCompatEditText etOtpCode, AppCompatImageView ivAlert, AppCompatImageView ivBackWalletBalance,
      RelativeLayout llInputOTPCode, RelativeLayout rllParent, AppCompatTextView tvMsgError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSendCode = btSendCode;
  }

  public abstract void setViewModel(@Nullable UpdateOtpPhoneViewModel viewModel);

    @Nullable
    public UpdateOtpPhoneViewModel getViewModel() {
        // Returns whatever setViewModel last stored, or null before any call.
        return mViewModel;
    }
}
