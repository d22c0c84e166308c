/*
 * Declares the view handles for the policy dialog layout together with one bindable variable,
 * labelBtn. The nine view fields are filled once by the protected constructor from views a
 * subclass resolves. labelBtn lives in mLabelBtn, is read through getLabelBtn and is written only
 * by the subclass's setLabelBtn. Static bind and inflate overloads mirror each other: the short
 * forms supply DataBindingUtil's default component and the long forms pass R.layout.dialog_policy
 * to the base class.
 */
package com.garlano.seller.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel;
import com.garlano.sdds_component.sddsComponent.SddsCheckboxItem;
import com.garlano.sdds_component.sddsComponent.SddsImageView;
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView;
import com.garlano.seller.baseui.R;

public abstract class DialogPolicyBinding extends ViewDataBinding {
    @NonNull
    public final SddsBigBtnLabel btnConfirm;

    @NonNull
    public final SddsCheckboxItem cbPolicy;

    @NonNull
    public final SddsImageView ivClose;

    @NonNull
    public final LinearLayout llPolicyError;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final SddsSendoTextView txtContent;

    @NonNull
    public final SddsSendoTextView txtPolicyAgree;

    @NonNull
    public final SddsSendoTextView txtPolicyError;

    @NonNull
    public final SddsSendoTextView txtTitle;

    @Bindable
    protected SddsBigBtnLabel mLabelBtn;

    /**
     * Each view parameter lands in the field of the same name, so the subclass must pass them in
     * exactly this order.
     */
    protected DialogPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SddsBigBtnLabel btnConfirm, SddsCheckboxItem cbPolicy, SddsImageView ivClose,
            LinearLayout llPolicyError, ScrollView svContent, SddsSendoTextView txtContent,
            SddsSendoTextView txtPolicyAgree, SddsSendoTextView txtPolicyError,
            SddsSendoTextView txtTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.cbPolicy = cbPolicy;
        this.ivClose = ivClose;
        this.llPolicyError = llPolicyError;
        this.svContent = svContent;
        this.txtContent = txtContent;
        this.txtPolicyAgree = txtPolicyAgree;
        this.txtPolicyError = txtPolicyError;
        this.txtTitle = txtTitle;
    }

    public static DialogPolicyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns whatever was last set, or null before any setLabelBtn or setVariable call.
     */
    @Nullable
    public SddsBigBtnLabel getLabelBtn() {
        return mLabelBtn;
    }

    /**
     * Left abstract so the concrete binding decides what setting the label does; the one in this
     * package only stores it.
     */
    public abstract void setLabelBtn(@Nullable SddsBigBtnLabel labelBtn);

    @Deprecated
    public static DialogPolicyBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPolicyBinding)bind(component, view, R.layout.dialog_policy);
    }

    @Deprecated
    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_policy into the optional root and wraps the result;
        // attachToRoot has LayoutInflater's meaning.
        return (DialogPolicyBinding)inflateInternal(inflater, R.layout.dialog_policy, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DialogPolicyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (DialogPolicyBinding)inflateInternal(inflater, R.layout.dialog_policy, null, false, component);
    }
}
