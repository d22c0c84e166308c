/*
 * Gives snackbar_with_action its own binding class. All state and behaviour come from
 * SddsLayoutBinding, which the constructor calls with the binding component and root view
 * unchanged.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for snackbar_with_action, written from SddsComponentDataBinderMapper, its only user.
 */
public class SnackbarWithActionBinding extends SddsLayoutBinding {
  public SnackbarWithActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
