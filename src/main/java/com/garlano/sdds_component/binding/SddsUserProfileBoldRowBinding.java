/*
 * Binding type for the sdds_user_profile_bold_row layout, adding nothing of its own. The
 * constructor passes a possibly null binding component and the non-null root view to
 * SddsLayoutBinding.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_user_profile_bold_row, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsUserProfileBoldRowBinding extends SddsLayoutBinding {
  public SddsUserProfileBoldRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
