/*
 * Declares the bindable state for an upload alert dialog: a ShowAlertListener, a message, and two
 * Boolean switches for cancel and progress. It also inflates R.layout.alert_dialog_video into a
 * binding of this type. Callers inflate first and then use the abstract setters; the concrete
 * class that inflateInternal returns supplies the setters and the view updates.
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

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertListener;

public abstract class UploadDialogBinding extends ViewDataBinding {
  @Bindable
  protected ShowAlertListener mData;

  @Bindable
  protected String mMessage;

  @Bindable
  protected Boolean mShowCancel;

  @Bindable
  protected Boolean mShowProgress;

  protected UploadDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable ShowAlertListener data);

  public abstract void setMessage(@Nullable String message);

  public abstract void setShowCancel(@Nullable Boolean showCancel);

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  @NonNull
  public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UploadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on this layout being bound to a subclass of this type.
    return (UploadDialogBinding)ViewDataBinding.<UploadDialogBinding>inflateInternal(inflater, R.layout.alert_dialog_video, root, attachToRoot, component);
  }
}
