/*
 * Gives the sdds_snackbar_title_and_des_03 layout a binding type of its own. The constructor
 * passes the optional binding component and the root view straight to SddsLayoutBinding.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_snackbar_title_and_des_03, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsSnackbarTitleAndDes03Binding extends SddsLayoutBinding {
  public SddsSnackbarTitleAndDes03Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
