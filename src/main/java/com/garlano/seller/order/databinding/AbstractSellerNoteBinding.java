/*
 * Holds the label and content text views of the seller-note layout, fixed once by the constructor,
 * together with a protected bindable OrderSellerNote for subclasses to fill and read during
 * binding.
 */
package com.garlano.seller.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.order.features.model.OrderSellerNote;

public abstract class AbstractSellerNoteBinding extends ViewDataBinding {
  @NonNull
  public final STextView tvNoteLabel;

  @NonNull
  public final STextView tvNoteContent;

  @Bindable
  protected OrderSellerNote sellerNote;

  protected AbstractSellerNoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      STextView tvNoteLabel, STextView tvNoteContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNoteLabel = tvNoteLabel;
    this.tvNoteContent = tvNoteContent;
  }
}
