/*
 * Holds typed references to the three RecyclerViews of the category_fragment layout and declares
 * the showCategories variable that a concrete subclass binds. The static inflate methods inflate
 * that layout through ViewDataBinding.inflateInternal and cast the result, so callers get the
 * views and the setter without looking anything up by id.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.video_sku_sdk.R;

public abstract class CategoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView level1;

  @NonNull
  public final RecyclerView level2;

  @NonNull
  public final RecyclerView categoryList;

  /**
   * Latest value handed to setShowCategories; it is read again whenever the binding is rebound.
   */
  @Bindable
  protected Boolean mShowCategories;

  protected CategoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView level1, RecyclerView level2, RecyclerView categoryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.level1 = level1;
    this.level2 = level2;
    this.categoryList = categoryList;
  }

  public abstract void setShowCategories(@Nullable Boolean showCategories);

  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component held by DataBindingUtil, so callers need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
    // The cast holds only because inflateInternal builds the binding class that belongs to
    // R.layout.category_fragment.
    return (CategoryFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.category_fragment, root, attachToRoot, dataBindingComponent);
  }
}
