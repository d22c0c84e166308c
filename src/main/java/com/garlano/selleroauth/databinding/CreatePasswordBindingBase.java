/*
 * Holds the RegisterViewModel reference for the create-password binding. Its constructor accepts
 * the button and two layout views but keeps none of them, forwarding only the component, root and
 * observed-field count.
 */
package com.garlano.selleroauth.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.selleroauth.viewmodel.RegisterViewModel;

public abstract class CreatePasswordBindingBase extends ViewDataBinding {

  @Bindable
  protected RegisterViewModel mViewModel;

  protected CreatePasswordBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnContinue,
      View layoutCreatePasswordSignUp, View viewHorizontalLine) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
