/*
 * Abstract data-binding base for the shipment status row; its constructor receives the layout's
 * three text views, and setShipmentStatus takes an OrderShipmentStatus, which may be null.
 */
package com.garlano.seller.order.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.order.features.model.OrderShipmentStatus;

public abstract class OrderShipmentStatusBinding extends ViewDataBinding {
  protected OrderShipmentStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      STextView deliveryComment, STextView deliveryDate, STextView deliveryStatusName) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setShipmentStatus(@Nullable OrderShipmentStatus shipmentStatus);
}
