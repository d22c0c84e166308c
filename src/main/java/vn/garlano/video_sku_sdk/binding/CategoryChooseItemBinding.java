/*
 * Binds a one-view row, whose root is itself the title TextView, to a chosen category. Setting the
 * variable stores the object, marks the single dirty bit and asks for a rebind. executeBindings
 * then clears the flag and writes the category's path names into the text. No fields are observed,
 * so changes inside the object show only after the variable is set again.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

/**
 * Binds item_category_search: the matched category's path.
 */
public class CategoryChooseItemBinding extends CategoryChooseBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.TextView mboundView0;

  /**
   * Starts with every bit set, so the binding counts as pending before its first bind.
   */
  private long mDirtyFlags = -1L;

  public CategoryChooseItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One binding slot and no id table: slot 0 is the root view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private CategoryChooseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The same root TextView is passed up as titleText, so titleText and mboundView0 are one view.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[0]);
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, telling the caller this layout has no such variable.
    if (BR.categoryChoose == variableId) {
      setCategoryChoose((vn.garlano.video_sku_sdk.data.object.CategoryChooseObject) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setCategoryChoose(@Nullable vn.garlano.video_sku_sdk.data.object.CategoryChooseObject categoryChoose) {
    this.mChooseCategory = categoryChoose;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BR.categoryChoose);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // A null category clears the text.
    titleText.setText(mChooseCategory != null ? mChooseCategory.getPathCategoryNames() : null);
  }
}
