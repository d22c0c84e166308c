/*
 * Abstract binding for a product list item that exposes the quantity, image, name and price views
 * as public fields and holds the bindable ChatProduct; the concrete binding fills these views from
 * that product.
 */
package com.renrilor.wishlist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.renrilor.model.ChatProduct;

public abstract class ProductItemBinding extends ViewDataBinding {
  @NonNull
  public final SddsSendoTextView quantityText;

  @NonNull
  public final SddsImageView image;

  @NonNull
  public final SddsSendoTextView nameText;

  @NonNull
  public final SddsSendoTextView priceText;

  @Bindable
  protected ChatProduct product;

  protected ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkBox, View overlay, SddsSendoTextView quantityText, SddsImageView image,
      SddsSendoTextView nameText, SddsSendoTextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quantityText = quantityText;
    this.image = image;
    this.nameText = nameText;
    this.priceText = priceText;
  }

}
