/*
 * Base for an OTP screen binding that exposes only the action button as a public field and holds a
 * PhoneNumberViewModel for subclasses. The constructor also receives the layout, progress bar,
 * title and divider views, but stores none of them.
 */
package com.garlano.selleroauth.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.selleroauth.phone.viewmodel2.PhoneNumberViewModel;

public abstract class OtpBindingBase extends ViewDataBinding {

  @NonNull
  public final AppCompatButton actionButton;

  @Bindable
  protected PhoneNumberViewModel mViewModel;

  protected OtpBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, View layoutContent,
      ProgressBar loadingBar, AppCompatTextView titleHeader, View vHorizontalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
  }
}
