/*
 * Hands the button layout's root to SddsLayoutBinding, which tags it and clears its dirty flags on
 * the first rebind. No variables are accepted.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_medium_btn_icon_and_label, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsMediumBtnIconAndLabelBinding extends SddsLayoutBinding {
  public SddsMediumBtnIconAndLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
