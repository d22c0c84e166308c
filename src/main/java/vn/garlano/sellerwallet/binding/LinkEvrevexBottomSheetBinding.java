/*
 * Declares the binding base for the bottom sheet that links a wallet by phone number and OTP, and
 * inflates it through static methods. The shorter inflate overload supplies the default binding
 * component and delegates to the deprecated overload. That overload inflates
 * bottom_sheet_link_evrevex and casts the result to this type.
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
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexListener;

/**
 * Binding base for the link-Evrevex bottom sheet. It exposes the input, OTP, loading and error
 * views, and a listener variable.
 */
public abstract class LinkEvrevexBottomSheetBinding extends ViewDataBinding {
    @NonNull
    public final Button continueButton;

    @NonNull
    public final CustomEditText phoneInput;

    @NonNull
    public final WalletLoading loadingView;

    @NonNull
    public final LinearLayout previousText;

    @NonNull
    public final LinearLayout phoneNumber;

    @NonNull
    public final OtpView otpFields;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView otpErrorText;

    @NonNull
    public final TextView otpSentText;

    @NonNull
    public final View keyboardSpacer;

    /**
     * Unlike the view fields, which are fixed at construction, this value can change after
     * creation through setListener.
     */
    @Bindable
    protected LinkEvrevexListener mListener;

    /**
     * Parameters are positional and must follow the order in which a subclass maps its views. Each
     * stored field keeps the view it was given.
     */
    protected LinkEvrevexBottomSheetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button continueButton, CustomEditText phoneInput,
        WalletLoading loadingView, LinearLayout previousText, LinearLayout phoneNumber,
        LinearLayout linkLayout, OtpView otpFields, RelativeLayout rootView, TextView otpErrorText,
        TextView otpSentText, View keyboardSpacer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.continueButton = continueButton;
        this.phoneInput = phoneInput;
        this.loadingView = loadingView;
        this.previousText = previousText;
        this.phoneNumber = phoneNumber;
        this.otpFields = otpFields;
        this.rootView = rootView;
        this.otpErrorText = otpErrorText;
        this.otpSentText = otpSentText;
        this.keyboardSpacer = keyboardSpacer;
    }

    /**
     * attachToRoot has its usual LayoutInflater meaning: when true, the inflated layout is added
     * to root.
     */
    @NonNull
    public static LinkEvrevexBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument, null included, is handed unchanged to inflateInternal together with
     * the fixed layout resource.
     */
    @Deprecated
    @NonNull
    public static LinkEvrevexBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while bottom_sheet_link_evrevex maps to a subclass of this binding.
        return (LinkEvrevexBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_link_evrevex, root, attachToRoot, component);
    }

    public abstract void setListener(@Nullable LinkEvrevexListener listener);
}
