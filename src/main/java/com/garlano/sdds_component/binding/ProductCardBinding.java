/*
 * Binds the standard product card layout, which has no binding expressions. The public constructor
 * has mapBindings fill 26 slots from the view tree. The private constructor casts those slots into
 * the base class's arguments, clears the container's tag, registers the binding on the root and
 * invalidates it. From then on, the dirty flags alone drive the cycle.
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

public class ProductCardBinding extends ProductCardBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    /**
     * All bits are set at construction, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 25 come from view ids; slot 0 is the root container, which is why 26 slots
        // are requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flImagePro, 1);
        sViewsWithIds.put(R.id.ivProImage, 2);
        sViewsWithIds.put(R.id.imgHasVideo, 3);
        sViewsWithIds.put(R.id.ivFrameImage, 4);
        sViewsWithIds.put(R.id.tvSponsor, 5);
        sViewsWithIds.put(R.id.centerBottom, 6);
        sViewsWithIds.put(R.id.llPromotion, 7);
        sViewsWithIds.put(R.id.pro_name, 8);
        sViewsWithIds.put(R.id.tvProFinalPrice, 9);
        sViewsWithIds.put(R.id.rlProPrice, 10);
        sViewsWithIds.put(R.id.tvProPrice, 11);
        sViewsWithIds.put(R.id.tvPromotionPrice, 12);
        sViewsWithIds.put(R.id.llProductRating, 13);
        sViewsWithIds.put(R.id.crBar, 14);
        sViewsWithIds.put(R.id.tvRatingPercent, 15);
        sViewsWithIds.put(R.id.tvOrderCount, 16);
        sViewsWithIds.put(R.id.rlIconShop, 17);
        sViewsWithIds.put(R.id.shop_name, 18);
        sViewsWithIds.put(R.id.llShop, 19);
        sViewsWithIds.put(R.id.ivReputationShop, 20);
        sViewsWithIds.put(R.id.ivSenMall, 21);
        sViewsWithIds.put(R.id.tvLocation, 22);
        sViewsWithIds.put(R.id.rlMinorInfo, 23);
        sViewsWithIds.put(R.id.tvMinorInfo, 24);
        sViewsWithIds.put(R.id.llAction, 25);
    }

    public ProductCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // With no expressions there is nothing to evaluate, so a pass only resets the flags, under
        // the lock that hasPendingBindings and invalidateAll share.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                // Trace: -1 after construction gives true, 0 after executeBindings gives false,
                // and 4 after invalidateAll gives true again.
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long) 0x04L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Known ids return true after the cast and the setter call, and a value of the wrong type
        // throws ClassCastException. An unknown id returns false.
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
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    public void setLabelBtn(@Nullable SddsBigBtnLabel LabelBtn) {
    }

    public void setBtnWide(@Nullable SddsBtnWide BtnWide) {
    }

    private ProductCardBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. ivProImage is
        // slot 2 but the sixth view argument, and the root at slot 0 is the fourteenth, becoming
        // container. Swapping two indices of the same type, such as slots 20 and 21, would not
        // throw but would bind the wrong view.
        super(bindingComponent, root, 0
            , (View) bindings[6]
            , (com.garlano.sdds_component.sddsComponent.CustomRatingBar) bindings[14]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[3]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[4]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[2]
            , (com.garlano.sdds_component.sddsComponent.SddsMedalStoreMd) bindings[20]
            , (com.garlano.sdds_component.sddsComponent.SddsMedalStoreMd) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[18]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[22]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[24]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[16]
            , (com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView) bindings[9]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[11]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[12]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[15]
            , (com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge) bindings[5]
        );
        // Clears the container's tag before setRootTag stores this binding on the root view.
        this.container.setTag(null);
        setRootTag(root);
        // Forces the first pass, so hasPendingBindings is true right after construction.
        invalidateAll();
    }
}
