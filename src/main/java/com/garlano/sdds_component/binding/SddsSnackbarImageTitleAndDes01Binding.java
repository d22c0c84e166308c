/*
 * Binds the snackbar layout's root through SddsLayoutBinding, which sets the tag and runs one
 * empty rebind. The inherited setVariable refuses every variable id.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_snackbar_image_title_and_des_01, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsSnackbarImageTitleAndDes01Binding extends SddsLayoutBinding {
  public SddsSnackbarImageTitleAndDes01Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
