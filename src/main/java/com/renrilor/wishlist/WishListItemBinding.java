/*
 * Data binding for a wish list row that maps the root LinearLayout and one image view and binds no
 * variables. Its only state is a dirty flag, which invalidateAll sets and executeBindings clears.
 * hasPendingBindings reports true from construction until executeBindings runs.
 */
package com.renrilor.wishlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.renrilor.R;

public class WishListItemBinding extends ImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Puts ivWishList at index 1 of the bindings array; index 0 holds the root layout, giving the
    // count of 2 passed to mapBindings.
    sViewsWithIds.put(R.id.ivWishList, 1);
  }
  // views
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts at -1, which is non-zero, so bindings count as pending even before invalidateAll runs.
   */
  private long dirtyFlags = -1;

  public WishListItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private WishListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
    );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is read and written under the object lock because rebinding may run on another
    // thread.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
