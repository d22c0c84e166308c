/*
 * A distinct binding type for the sdds_snackbar_title_with_action_01 layout, with no fields or
 * logic of its own. Its constructor passes the optional binding component and the root view to
 * SddsLayoutBinding.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_snackbar_title_with_action_01, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsSnackbarTitleWithAction01Binding extends SddsLayoutBinding {
  public SddsSnackbarTitleWithAction01Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
