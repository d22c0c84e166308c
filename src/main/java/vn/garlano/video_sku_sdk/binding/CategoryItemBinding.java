/*
 * Holds the icon and name views of a category list item, both assigned once at construction, plus
 * a bindable CategoryObject. CategoryItemBindingImpl implements the setter by storing the value
 * and scheduling a rebind of the name text.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.data.object.CategoryObject;

public abstract class CategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final TextView categoryName;

  /**
   * Read by executeBindings in the subclass; a null value is allowed.
   */
  @Bindable
  protected CategoryObject mCategory;

  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconCategory, TextView categoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconCategory = iconCategory;
    this.categoryName = categoryName;
  }

  public abstract void setCategory(@Nullable CategoryObject category);
}
