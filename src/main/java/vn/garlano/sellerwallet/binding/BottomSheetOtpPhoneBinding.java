/*
 * Declares the data-binding surface for the bottom_sheet_otp_phone layout, which holds a phone
 * input, an OTP entry view, an error text, a loading view and a confirm button. Subclasses supply
 * the handler and state setters. The constructor receives the already-located views from the
 * subclass and keeps them in public final fields, so callers can reach the widgets directly. The
 * inflate methods resolve the layout id through ViewDataBinding.inflateInternal.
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
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpListener;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpViewModel;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;

public abstract class BottomSheetOtpPhoneBinding extends ViewDataBinding {
    @Bindable
    protected PhoneOtpListener mPhoneHandler;
    @NonNull
    public final Button mConfirmButton;
    @NonNull
    public final CustomEditText mPhoneInput;
    @NonNull
    public final WalletLoading mLoadingView;
    @NonNull
    public final LinearLayout mBottomLayout;
    @NonNull
    public final LinearLayout mInputLayout;
    @NonNull
    public final OtpView mOtpView;
    @NonNull
    public final RelativeLayout mOtpDialogLayout;
    @NonNull
    public final TextView mErrorView;
    @NonNull
    public final TextView mPhoneText;
    @NonNull
    public final View mKeyboardView;

    /**
     * The views arrive in a fixed order from the subclass that mapped the layout. Each field is
     * assigned exactly once here, and that order must match the subclass's super call argument by
     * argument.
     */
    protected BottomSheetOtpPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, Button confirmButton, CustomEditText phoneInput, WalletLoading loadingView, LinearLayout bottomLayout, LinearLayout inputLayout, LinearLayout layoutInputOTP, OtpView otpView, RelativeLayout otpDialogLayout, TextView errorView, TextView phoneText, View keyboardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mConfirmButton = confirmButton;
        this.mPhoneInput = phoneInput;
        this.mLoadingView = loadingView;
        this.mBottomLayout = bottomLayout;
        this.mInputLayout = inputLayout;
        this.mOtpView = otpView;
        this.mOtpDialogLayout = otpDialogLayout;
        this.mErrorView = errorView;
        this.mPhoneText = phoneText;
        this.mKeyboardView = keyboardView;
    }
    /**
     * The listener set here is what the layout's click expressions call. It is nullable, so a
     * subclass has to cope with no handler being present.
     */
    public abstract void setHandler(@Nullable PhoneOtpListener handler);

    @NonNull
    public static BottomSheetOtpPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetOtpPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while bottom_sheet_otp_phone resolves to a binding that extends this
        // class.
        return (BottomSheetOtpPhoneBinding)ViewDataBinding.<BottomSheetOtpPhoneBinding>inflateInternal(inflater, R.layout.bottom_sheet_otp_phone, root, attachToRoot, component);
    }

    /**
     * Supplies the view-model state object that the layout reads. As with the handler, null is
     * accepted.
     */
    public abstract void setState(@Nullable PhoneOtpViewModel state);
}
