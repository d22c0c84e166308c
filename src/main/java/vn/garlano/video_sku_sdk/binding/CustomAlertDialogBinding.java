/*
 * Declares the view handles and bindable values of the alert dialog layout, leaving the setters to
 * a subclass that rebinds on change. Callers get an instance through the two inflate methods: the
 * short one passes the default binding component to the long one. The long one inflates
 * custom_alert_dialog and returns the binding the library creates for it. All five values stay
 * null until set.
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
 * The alert dialog: title, body, a confirm button with its text and a cancel button shown on request.
 */
public abstract class CustomAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView bodyText;

  @NonNull
  public final android.widget.TextView confirmButton;

  @NonNull
  public final android.widget.TextView cancelButton;

  /**
   * Held here but written only by the subclass setters; the layout reads them when bindings run.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mBody;

  @Bindable
  protected String mButtonText;

  /**
   * A Boolean rather than a boolean, so it can be null before it is set.
   */
  @Bindable
  protected Boolean mShowCancel;

  @Bindable
  protected vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener mCallback;

  /**
   * The views arrive already found in the inflated layout; the constructor only stores them.
   */
  protected CustomAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText,
      android.widget.TextView bodyText,
      android.widget.TextView confirmButton,
      android.widget.TextView cancelButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setBody(@Nullable String body);

  public abstract void setButtonText(@Nullable String buttonText);

  public abstract void setShowCancel(@Nullable Boolean showCancel);

  public abstract void setCallback(@Nullable vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener callback);

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal ties this layout id to its concrete class through the data binder mapper, so
    // the returned object is that subclass.
    return ViewDataBinding.<CustomAlertDialogBinding>inflateInternal(inflater, R.layout.custom_alert_dialog, root, attachToRoot, component);
  }
}
