/*
 * Concrete binding for the shipment status row. The public constructor maps the inflated views
 * into a four-slot array, with the root at slot 0 and the three text views with ids at slots 1 to
 * 3. It hands them to the base class and schedules a first rebind. setVariable routes the
 * shipmentStatus variable to setShipmentStatus, which neither stores the value nor marks anything
 * dirty, so executeBindings only clears the dirty flags.
 */
package com.garlano.seller.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.seller.order.BR;
import com.garlano.seller.order.R;

public class OrderShipmentStatusBindingImpl extends OrderShipmentStatusBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.delivery_date, 1);
    sViewsWithIds.put(R.id.delivery_status_name, 2);
    sViewsWithIds.put(R.id.delivery_comment, 3);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public OrderShipmentStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private OrderShipmentStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are passed in the base constructor's order: comment (3), date (1), status name (2).
    super(bindingComponent, root, 0, (com.garlano.seller.baseui.view.common.STextView) bindings[3], (com.garlano.seller.baseui.view.common.STextView) bindings[1], (com.garlano.seller.baseui.view.common.STextView) bindings[2]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit, and hasPendingBindings reports true until executeBindings
        // resets the flags to 0.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id returns false, which tells the caller the variable was not accepted.
    if (BR.shipmentStatus == variableId) {
      setShipmentStatus((com.garlano.seller.order.features.model.OrderShipmentStatus) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShipmentStatus(@Nullable com.garlano.seller.order.features.model.OrderShipmentStatus ShipmentStatus) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
