/*
 * Gives the second voucher card layout's root to SddsLayoutBinding for tagging and one empty
 * rebind. setVariable still returns false for every id.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_master_voucher_card_v2, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsMasterVoucherCardV2Binding extends SddsLayoutBinding {
  public SddsMasterVoucherCardV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
