/*
 * Hands the row layout's root to SddsLayoutBinding, which sets its tag and runs one empty rebind.
 * The inherited setVariable refuses every variable id.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_item_regular_row_with_action, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsItemRegularRowWithActionBinding extends SddsLayoutBinding {
  public SddsItemRegularRowWithActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
