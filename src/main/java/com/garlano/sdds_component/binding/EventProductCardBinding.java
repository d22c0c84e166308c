/*
 * Binds the event product card layout, which has no binding expressions. The public constructor
 * has mapBindings fill 15 slots from the view tree, and the private one casts those slots into the
 * base class's arguments. After that, the dirty flags alone drive the cycle: invalidateAll marks
 * them and requests a rebind, executeBindings clears them, and hasPendingBindings reports whether
 * a clear is still due.
 */
package com.garlano.sdds_component.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.BR2;
import com.garlano.sdds_component.R;
import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel;
import com.garlano.sdds_component.sddsComponent.SddsBtnWide;

public class EventProductCardBinding extends EventProductCardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings returns true from construction until the
     * first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left out
        // because the private constructor takes it as the root container, and the highest slot,
        // 14, is why 15 slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flImagePro, 1);
        sViewsWithIds.put(R.id.ivProImage, 2);
        sViewsWithIds.put(R.id.imgHasVideo, 3);
        sViewsWithIds.put(R.id.tvSponsor, 4);
        sViewsWithIds.put(R.id.llEventBanner, 5);
        sViewsWithIds.put(R.id.pro_name, 6);
        sViewsWithIds.put(R.id.tvProFinalPrice, 7);
        sViewsWithIds.put(R.id.rlProPrice, 8);
        sViewsWithIds.put(R.id.tvProPrice, 9);
        sViewsWithIds.put(R.id.tvPromotionPrice, 10);
        sViewsWithIds.put(R.id.rlSupportingText, 11);
        sViewsWithIds.put(R.id.txtInfoLeft, 12);
        sViewsWithIds.put(R.id.txtInfoRight, 13);
        sViewsWithIds.put(R.id.llBottomPromotions, 14);
    }

    public EventProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here, so a pass only clears the flags, under the same lock the other
        // methods use.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true until the next
            // executeBindings resets it to 0.
            mDirtyFlags = (long) 0x04L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the two known ids return true. A value of the wrong type under one of them makes
        // the cast throw ClassCastException, and any other id returns false.
        if (BR2.labelBtnVariable == variableId) {
            this.setLabelBtn((SddsBigBtnLabel) variable);
        } else if (BR2.btnWideVariable == variableId) {
            this.setBtnWide((SddsBtnWide) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setLabelBtn(@Nullable SddsBigBtnLabel LabelBtn) {
    }

    public void setBtnWide(@Nullable SddsBtnWide BtnWide) {
    }

    private EventProductCardBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. For example,
        // ivProImage is slot 2 but the third view argument, after imgHasVideo from slot 3;
        // swapping those two indices would not throw but would bind the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[3]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView) bindings[7]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[9]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[10]
            , (com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge) bindings[4]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[12]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[13]
        );
        // Clears the container's tag, then setRootTag stores this binding on the root view so it
        // can be looked up from that view.
        this.container.setTag(null);
        setRootTag(root);
        // Forces the first pass so the new binding starts out pending.
        invalidateAll();
    }
}
