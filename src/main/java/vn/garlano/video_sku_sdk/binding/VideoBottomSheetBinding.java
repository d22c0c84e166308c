/*
 * Abstract binding for a bottom sheet with two text options and a close icon. It exposes those
 * three views and a bindable listener that VideoBottomSheetBindingImpl wires to their clicks.
 * Callers inflate through the static helpers, which resolve video_bottom_sheet through the data
 * binding library, then pass the listener to setItem.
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
 * The record-or-choose sheet: two options and a close icon.
 */
public abstract class VideoBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView firstOption;

  @NonNull
  public final android.widget.TextView secondOption;

  @NonNull
  public final android.widget.ImageView closeIcon;

  /**
   * Read by VideoBottomSheetBindingImpl when it rebinds. While it is null, taps on the three views
   * do nothing.
   */
  @Bindable
  protected vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoActionListener mItem;

  protected VideoBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView firstOption,
      android.widget.TextView secondOption,
      android.widget.ImageView closeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.closeIcon = closeIcon;
  }

  /**
   * VideoBottomSheetBindingImpl stores the value and defers the view update to the next rebind.
   */
  public abstract void setItem(@Nullable vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoActionListener item);

  @NonNull
  public static VideoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VideoBottomSheetBinding>inflateInternal(inflater, R.layout.video_bottom_sheet, root, attachToRoot, component);
  }
}
