/*
 * Finds the button bar's views and fills the parent's public fields; the layout has no bound
 * variables, so setVariable returns true for any id and executeBindings only clears the dirty
 * flags. Slot 0 is the root, 1 is bt_white and 2 is bt_red, three slots in all.
 */
package com.renrilor.wishlist;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;

public class ButtonBarBindingImpl extends ButtonBarBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bt_white, 1);
    sViewsWithIds.put(R.id.bt_red, 2);
  }


  private long dirtyFlags = -1L;
  public ButtonBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ButtonBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (bt_red) goes to redButton and slot 1 (bt_white) to whiteButton, matching the map
    // above; swapping the indices would swap the buttons.
    super(bindingComponent, root, 0
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[2]
        , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Stores nothing; there is no variable for any id to set.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to copy into views, binding only marks this binding clean.
      this.dirtyFlags = 0;
    }
  }
}
