/*
 * Abstract binding for main_activity, with no view fields and no variables. Its two inflate
 * helpers let a caller inflate the layout through data binding and get back a subclass such as
 * RelativeLayoutBindingImpl.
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
 * The video library's activity: its navigation host.
 */
public abstract class RelativeLayoutBinding extends ViewDataBinding {
  /**
   * The local field count is the number of observables the subclass watches.
   * RelativeLayoutBindingImpl passes 0.
   */
  protected RelativeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is the one set through
    // DataBindingUtil.setDefaultComponent, or null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RelativeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates main_activity and hands back the binding registered on its root.
    return ViewDataBinding.<RelativeLayoutBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, component);
  }
}
