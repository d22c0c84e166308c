/*
 * Abstract binding for a chat product card that exposes only the image view as a public field and
 * holds the bindable ChatProduct read by the concrete binding.
 */
package com.renrilor.wishlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.renrilor.model.ChatProduct;
import com.renrilor.view.chat.customview.ImageFrameHalf;

public abstract class ChatProductBinding extends ViewDataBinding {
  @NonNull
  public final SddsImageView image;

  @Bindable
  protected ChatProduct product;

  protected ChatProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View left15, View left8, LinearLayout productDetail, SddsImageView image,
      ImageFrameHalf productImageLayout, View right15, View right8, RelativeLayout ripple) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

}
