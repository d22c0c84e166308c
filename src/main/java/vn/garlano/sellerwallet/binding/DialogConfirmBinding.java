/*
 * Declares the binding for the confirm dialog layout, which holds two bindable values: the
 * ConfirmDialogListener that receives button clicks and the message text. Both are written through
 * the abstract setters that DialogConfirmBindingImpl fills in. The static inflate methods build
 * the layout and return its binding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialogListener;

public abstract class DialogConfirmBinding extends ViewDataBinding {
  @Bindable
  protected ConfirmDialogListener mHandler;

  @Bindable
  protected String mMessage;

  protected DialogConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setHandler(@Nullable ConfirmDialogListener handler);

  public abstract void setMessage(@Nullable String message);

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the application-wide default DataBindingComponent, which is null when none
    // has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_confirm and returns its binding cast to this type;
    // with attachToRoot true the view is also added to root.
    return ViewDataBinding.<DialogConfirmBinding>inflateInternal(inflater, R.layout.dialog_confirm, root, attachToRoot, component);
  }
}
