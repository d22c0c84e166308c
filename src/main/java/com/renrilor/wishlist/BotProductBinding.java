/*
 * Abstract binding for a chat bot product card: it exposes the image view as a public field, holds
 * the bindable product, and inflates the layout identified by the integer constant through
 * ViewDataBinding.inflateInternal.
 */
package com.renrilor.wishlist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.renrilor.model.ChatMessageBotExtraDetailProduct;

public abstract class BotProductBinding extends ViewDataBinding {
  @NonNull
  public final SddsImageView image;

  @Bindable
  protected ChatMessageBotExtraDetailProduct product;

  protected BotProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout productLayout, SddsImageView image, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setProduct(@Nullable ChatMessageBotExtraDetailProduct product);

  @NonNull
  public static BotProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component; the inflated view is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BotProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BotProductBinding>inflateInternal(inflater, 2131558535, null, false, component);
  }
}
