/*
 * Abstract binding for a layout whose one exposed view is an SddsImageView, available as the
 * public image field.
 */
package com.renrilor.wishlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;

public abstract class ImageBinding extends ViewDataBinding {
  @NonNull
  public final SddsImageView image;

  protected ImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SddsImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

}
