/*
 * Base binding for the avatar shop layout. It keeps the root RelativeLayout, the shop name text
 * view and a bindable shop name, which subclasses set and push into tvShop. The subclass
 * constructor hands every view it found to this constructor, which stores only the two exposed
 * ones.
 */
package com.garlano.sdds_component.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsAvatarImage;
import com.garlano.sdds_component.sddsComponent.SddsAvatarNameSm;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;

public abstract class AvatarShopBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final SddsSendoTextView tvShop;

  @Bindable
  protected String shopName;

  /**
   * Parameter order must match the subclass's super call, which passes views by position from its
   * bindings array.
   */
  protected AvatarShopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgStatus, SddsAvatarImage ivShop, LinearLayout llBadges, RelativeLayout rlShop,
      RelativeLayout rlTop, RelativeLayout rootLayout, Space space, SddsAvatarNameSm sddsAvatarNameSm,
      SddsSendoTextView tvShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvShop = tvShop;
  }
}
