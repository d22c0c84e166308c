/*
 * Binds the voucher card's root through SddsLayoutBinding, which tags it and schedules one empty
 * rebind. No views or variables are held here.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_master_voucher_card, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsMasterVoucherCardBinding extends SddsLayoutBinding {
  public SddsMasterVoucherCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
