/*
 * Defines the views and the bindable item property of one order listing row. A concrete subclass
 * maps the inflated views, passes them up through the constructor and implements setItem to push
 * OrderItemViewModel values into them. Outside code reaches the row's views only through the
 * public final fields, and reaches the model through getItem.
 */
package com.garlano.seller.order.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.order.item.OrderItemViewModel;

public abstract class AbstractOrderListingItemBinding extends ViewDataBinding {
  @NonNull
  public final SImageView ivAction;

  @NonNull
  public final SImageView imgOrderImage;

  @NonNull
  public final SImageView layoutDeliveryA;

  @NonNull
  public final SImageView layoutDeliveryB;

  @NonNull
  public final SImageView ivShopPlus;

  @NonNull
  public final LinearLayout llConfirmTimeRemain;

  @NonNull
  public final STextView tvOrderTitle;

  @NonNull
  public final STextView tvColorCode;

  @NonNull
  public final STextView tvStatus;

  @NonNull
  public final STextView tvShipmentInfo;

  @NonNull
  public final STextView tvDescription;

  @NonNull
  public final STextView tvStyledText;

  @NonNull
  public final CoreButton btnAction;

  /**
   * Current row model, possibly null; read through getItem and replaced only through the
   * subclass's setItem, which also schedules the views to refresh.
   */
  @Bindable
  protected OrderItemViewModel item;

  /**
   * Views arrive by position, so swapping two parameters of the same type would still compile but
   * bind the wrong views. _localFieldCount tells the base class how many observable slots to
   * track.
   */
  protected AbstractOrderListingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SImageView ivAction, FrameLayout flWrapperTagLabel,
      SImageView imgOrderImage, SImageView layoutDeliveryA, SImageView layoutDeliveryB,
      SImageView ivShopPlus, ImageView ivClock, SImageView ivInstant, SImageView ivShopPlusListing,
      ImageView ivVoucher, LinearLayout llExtra1, LinearLayout llConfirmTimeRemain,
      LinearLayout llExtra2, STextView tvConfirmTime, ImageView redClock, RecyclerView rvTagLabel,
      STextView tvDivider, STextView tvOrderTitle, STextView tvColorCode, STextView tvStatus,
      STextView tvShipmentInfo, STextView tvDescription, STextView tvStyledText,
      RelativeLayout rlImageWrapper, CoreButton btnAction, View viewShipSelf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.imgOrderImage = imgOrderImage;
    this.layoutDeliveryA = layoutDeliveryA;
    this.layoutDeliveryB = layoutDeliveryB;
    this.ivShopPlus = ivShopPlus;
    this.llConfirmTimeRemain = llConfirmTimeRemain;
    this.tvOrderTitle = tvOrderTitle;
    this.tvColorCode = tvColorCode;
    this.tvStatus = tvStatus;
    this.tvShipmentInfo = tvShipmentInfo;
    this.tvDescription = tvDescription;
    this.tvStyledText = tvStyledText;
    this.btnAction = btnAction;
  }

  /**
   * In OrderListingItemBindingImpl this registers the model for change notices, stores it, marks
   * all item-derived values stale and requests a rebind.
   */
  public abstract void setItem(@Nullable OrderItemViewModel item);

  @Nullable
  public OrderItemViewModel getItem() {
    return item;
  }
}
