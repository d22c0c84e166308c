/*
 * Declares the binding for fragment_change_otp_phone and exposes the submit button, the OTP input
 * and the root layout. It holds one bindable click listener named viewModel and declares setters
 * for it and for a presenter of type ChangeOtpPhoneViewModel, keeping no field for the presenter.
 * What each setter does is left to the subclass. Both inflate overloads reach inflateInternal.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneViewModel;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.OtpPhoneClickListener;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletEditView;

public abstract class ChangeOtpPhoneBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final WalletEditView otpInput;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Typed as OtpPhoneClickListener; the subclass reads it when the submit button is clicked, and
     * it is null until setViewModel runs.
     */
    @Bindable
    protected OtpPhoneClickListener mViewModel;

    /**
     * Fields are stored in the order passed; the subclass supplies them from its mapBindings
     * slots.
     */
    protected ChangeOtpPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button submitButton, WalletEditView otpInput, RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.otpInput = otpInput;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable OtpPhoneClickListener viewModel);

    /**
     * Takes a ChangeOtpPhoneViewModel, not the listener type used by setViewModel.
     */
    public abstract void setPresenter(@Nullable ChangeOtpPhoneViewModel presenter);

    @NonNull
    public static ChangeOtpPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChangeOtpPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload with an explicit binding component; it inflates
        // fragment_change_otp_phone through inflateInternal.
        return inflateInternal(inflater, R.layout.fragment_change_otp_phone, root, attachToRoot, bindingComponent);
    }
}
