/*
 * Binds the forgot-password layout without any variables or observed fields. The static table
 * gives each view id a slot, the public constructor has mapBindings fill a seven-slot array from
 * the root, and the private constructor casts those slots into the superclass fields. Rebinding is
 * driven only by mDirtyFlags: invalidateAll sets one bit and requests a pass, and executeBindings
 * simply clears it.
 */
package com.garlano.seller.baseui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.baseui.view.common.STextView;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor, e.g. btn_create goes
        // to slot 4, which is cast to CoreButton and stored as btnCreate.
        sViewsWithIds.put(R.id.phone_wrapper, 1);
        sViewsWithIds.put(R.id.edt_phone_input, 2);
        sViewsWithIds.put(R.id.txt_forgot_pass_account_not_found, 3);
        sViewsWithIds.put(R.id.btn_create, 4);
        sViewsWithIds.put(R.id.txt_continue, 5);
        sViewsWithIds.put(R.id.forgot_progressbar, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 for the root RelativeLayout plus slots 1 to 6 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CoreButton) bindings[4]
            , (SEditText) bindings[2]
            , (ProgressBar) bindings[6]
            , (SEditTextWrapper) bindings[1]
            , (STextView) bindings[5]
            , (STextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later lookup from the same view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass only clears the flags, after which hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
