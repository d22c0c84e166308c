/*
 * Declares the binding for the escrow dialog layout. It exposes eight views as public fields (a
 * confirm button, a checkbox and six text views) and holds the bindable handler, checked flag and
 * message that the abstract setters write. The views reach the constructor from the concrete
 * binding that maps the layout, and the static inflate methods create the layout and its binding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialogListener;

public abstract class DialogEscrowsBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final MaterialCheckBox checkBox;

  @Bindable
  protected EscrowDialogListener mHandler;

  /**
   * Boxed Boolean, so it stays null until a value is set.
   */
  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected String mMessage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView idText;

  /**
   * The view arguments must arrive in the declared parameter order; each is stored exactly as
   * given, with no checks.
   */
  protected DialogEscrowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, MaterialCheckBox checkBox, TextView titleText, TextView bodyText,
      TextView amountText, TextView statusText, TextView dateText, TextView idText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.dateText = dateText;
    this.idText = idText;
  }

  public abstract void setHandler(@Nullable EscrowDialogListener handler);

  public abstract void setPacket(@Nullable EscrowPacketObject packet);

  public abstract void setChecked(@Nullable Boolean checked);

  public abstract void setMessage(@Nullable String message);

  @NonNull
  public static DialogEscrowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEscrowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.dialog_escrows; with attachToRoot false, the caller must add the root view
    // to a parent itself.
    return ViewDataBinding.<DialogEscrowsBinding>inflateInternal(inflater, R.layout.dialog_escrows, root, attachToRoot, component);
  }
}
