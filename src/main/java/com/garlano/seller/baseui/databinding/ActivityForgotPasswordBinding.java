/*
 * Declares typed, non-null handles to the six views of the forgot-password layout and the static
 * entry points for obtaining them. A concrete subclass resolves each view and hands it to the
 * protected constructor, which only stores it. Every bind and inflate overload funnels into one of
 * three calls, the two-argument bind or an inflateInternal call, each keyed by
 * R.layout.activity_forgot_password. The shorter overloads just fill in DataBindingUtil's default
 * component.
 */
package com.garlano.seller.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.baseui.view.common.STextView;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
    @NonNull
    public final CoreButton btnCreate;

    @NonNull
    public final SEditText edtPhoneInput;

    @NonNull
    public final ProgressBar forgotProgressbar;

    @NonNull
    public final SEditTextWrapper phoneWrapper;

    @NonNull
    public final STextView txtContinue;

    @NonNull
    public final STextView txtForgotPassAccountNotFound;

    /**
     * Parameter order must match the order in which the subclass passes its resolved views, since
     * each is assigned straight to the field of the same name.
     */
    protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CoreButton btnCreate, SEditText edtPhoneInput, ProgressBar forgotProgressbar,
            SEditTextWrapper phoneWrapper, STextView txtContinue, STextView txtForgotPassAccountNotFound) {
        // _localFieldCount tells the base class how many observable fields to track; the subclass
        // in this package passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCreate = btnCreate;
        this.edtPhoneInput = edtPhoneInput;
        this.forgotProgressbar = forgotProgressbar;
        this.phoneWrapper = phoneWrapper;
        this.txtContinue = txtContinue;
        this.txtForgotPassAccountNotFound = txtForgotPassAccountNotFound;
    }

    public static ActivityForgotPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityForgotPasswordBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id lets the base bind look up the binding class for this view, so the cast
        // assumes the view was inflated from activity_forgot_password.
        return (ActivityForgotPasswordBinding)bind(component, view, R.layout.activity_forgot_password);
    }

    @Deprecated
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityForgotPasswordBinding)inflateInternal(inflater, R.layout.activity_forgot_password, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (ActivityForgotPasswordBinding)inflateInternal(inflater, R.layout.activity_forgot_password, null, false, component);
    }
}
