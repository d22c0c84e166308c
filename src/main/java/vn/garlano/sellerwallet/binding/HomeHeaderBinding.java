/*
 * Abstract binding for a home header with avatar, shop name and email views and an included
 * HomeItemBinding. It takes a HomeViewModel and a HomeClickListener; setHomeItem is the setter
 * that fills the handler field.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;

public abstract class HomeHeaderBinding extends ViewDataBinding {
  @Bindable
  protected HomeViewModel mViewModel;

  @Bindable
  protected HomeClickListener mHandler;

  @NonNull
  public final HomeItemBinding headerContent;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView shopNameText;

  protected HomeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HomeItemBinding headerContent, TextView emailText, ImageView avatarImage,
      TextView shopNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContent = headerContent;
    // Registers the included binding as a child, so its rebind requests go through this header
    // binding.
    setContainedBinding(this.headerContent);
    this.emailText = emailText;
    this.avatarImage = avatarImage;
    this.shopNameText = shopNameText;
  }

  public abstract void setViewModel(@Nullable HomeViewModel viewModel);

  public abstract void setHomeItem(@Nullable HomeClickListener handler);
}
