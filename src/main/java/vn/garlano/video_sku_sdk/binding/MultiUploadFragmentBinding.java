/*
 * Gives typed access to the multi upload layout's RecyclerView and nothing else. The layout has no
 * bindable variables, so the binding only inflates multi_upload_fragment and exposes the list for
 * the caller to set up.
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
 * The upload page: one row per chosen video.
 */
public abstract class MultiUploadFragmentBinding extends ViewDataBinding {
  /**
   * The only view handle; it is final and set once by the constructor.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected MultiUploadFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static MultiUploadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiUploadFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing a component lets a caller supply its own binding adapters; the three-argument form
    // uses the default one.
    return ViewDataBinding.<MultiUploadFragmentBinding>inflateInternal(inflater, R.layout.multi_upload_fragment, root, attachToRoot, component);
  }
}
