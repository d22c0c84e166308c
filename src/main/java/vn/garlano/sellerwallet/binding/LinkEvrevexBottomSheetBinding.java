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
    public final Button linkButton;

    @NonNull
    public final CustomEditText evrevexInput;

    @NonNull
    public final WalletLoading loadingView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final OtpView otpView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @Bindable
    protected LinkEvrevexListener mListener;

    protected LinkEvrevexBottomSheetBinding(Object _bindingComponent, View _root,
        int _localFieldCount, Button linkButton, CustomEditText evrevexInput,
        WalletLoading loadingView, LinearLayout contentLayout, LinearLayout footerLayout,
        LinearLayout linkLayout, OtpView otpView, RelativeLayout rootLayout, TextView errorText,
        TextView titleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkButton = linkButton;
        this.evrevexInput = evrevexInput;
        this.loadingView = loadingView;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.otpView = otpView;
        this.rootLayout = rootLayout;
        this.errorText = errorText;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Uses the app-wide default binding component from DataBindingUtil.
     */
    @NonNull
    public static LinkEvrevexBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LinkEvrevexBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only while bottom_sheet_link_evrevex maps to a subclass of this binding.
        return (LinkEvrevexBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_link_evrevex, root, attachToRoot, component);
    }

    public abstract void setListener(@Nullable LinkEvrevexListener listener);
}
