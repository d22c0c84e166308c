/*
 * Holds the PhoneViewModel reference and the public continue button for the phone-number binding.
 * The constructor receives eleven views in a fixed order and keeps only the second one,
 * continueButton. The first two parameters share a type, so swapping those arguments would compile
 * but expose the wrong button.
 */
package com.garlano.selleroauth.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.selleroauth.phone.viewmodel.PhoneViewModel;

public abstract class PhoneNumberBindingBase extends ViewDataBinding {

  @NonNull
  public final AppCompatButton continueButton;

  @Bindable
  protected PhoneViewModel mViewModel;

  protected PhoneNumberBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSignUpWithAssistantMember, AppCompatButton continueButton,
       View layoutInputPhoneNumber,
      AppCompatTextView tvOr, AppCompatTextView tvSignIn, AppCompatTextView tvTitleContentSignUp,
      AppCompatTextView tvTitleSignUp, AppCompatTextView tvYouHaveAccount,
      View vFirstHorizontalLine, View vSecondHorizontalLine, View viewHorizontalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
  }
}
