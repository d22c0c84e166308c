/*
 * Declares the views and the bindable OtpActionListener that the OTP dialog layout exposes, and
 * leaves setViewModel and setListener to the generated subclass. The inflate methods build the
 * binding from R.layout.dialog_otp_fragment. The three-argument form delegates to the
 * four-argument one, passing the default binding component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpActionListener;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;

public abstract class DialogOtpFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final WalletLoading loadingView;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final View keyboardView;

  /**
   * Changed only through setViewModel. The subclass's onItemClick reads it each time a view is
   * clicked.
   */
  @Bindable
  protected OtpActionListener viewModel;

  /**
   * The two LinearLayout arguments fill their constructor slots but are not kept in any field.
   */
  protected DialogOtpFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, WalletLoading loadingView, LinearLayout linearLayout,
      LinearLayout linearLayout2, OtpView otpView, RelativeLayout dialogLayout, TextView errorText,
      TextView phoneText, View keyboardView) {
    // _localFieldCount is the number of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.loadingView = loadingView;
    this.otpView = otpView;
    this.dialogLayout = dialogLayout;
    this.errorText = errorText;
    this.phoneText = phoneText;
    this.keyboardView = keyboardView;
  }

  public abstract void setViewModel(@Nullable OtpActionListener viewModel);

  public abstract void setListener(@Nullable OtpDialogViewModel Listener);

  @NonNull
  public static DialogOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogOtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. When attachToRoot is true, the
    // inflated view is added to root.
    return ViewDataBinding.<DialogOtpFragmentBinding>inflateInternal(inflater, R.layout.dialog_otp_fragment, root, attachToRoot, component);
  }
}
