/*
 * Passes the banner's root to SddsLayoutBinding, which tags it and schedules one rebind that only
 * clears the dirty flags. No views or variables are held here.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for sdds_flash_sale_banner, written from SddsComponentDataBinderMapper, its only user.
 */
public class SddsFlashSaleBannerBinding extends SddsLayoutBinding {
  public SddsFlashSaleBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
