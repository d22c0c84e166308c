/*
 * Holds the views of a storage bottom sheet (a close icon, a progress bar, the root layout and the
 * message text) plus a bindable StorageViewBottomSheetListener handler whose setter a subclass
 * implements. Static inflate methods build it from R.layout.storage_bottom_sheet. The short form
 * supplies DataBindingUtil's default component to the long form, which casts the result of
 * ViewDataBinding.inflateInternal.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheetListener;

public abstract class StorageBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView messageText;

  /**
   * The handler stored by a subclass's setHandler; the setter's annotation allows null.
   */
  @Bindable
  protected StorageViewBottomSheetListener mHandler;

  protected StorageBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, ProgressBar progressBar, RelativeLayout rootLayout,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @NonNull
  public static StorageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegating keeps a single inflation path, and only the component argument differs.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StorageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true, the inflated sheet is added to root. root may be null.
    return (StorageBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.storage_bottom_sheet, root, attachToRoot, component);
  }

  public abstract void setHandler(@Nullable StorageViewBottomSheetListener handler);
}
