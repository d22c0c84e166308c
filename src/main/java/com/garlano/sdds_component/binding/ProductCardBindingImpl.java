/*
 * Binds the product card layout, which has no variables or expressions: it finds twenty-five views
 * once and hands them by position to ProductCardCompactBaseBinding. After that the binding only
 * tracks a single dirty bit, 0x1, set by invalidateAll. executeBindings clears it without touching
 * any view, so a rebind only resets hasPendingBindings to false.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.R;

public class ProductCardBindingImpl extends ProductCardCompactBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 24 are found by view id; slot 0, the root RelativeLayout, is found by its
        // binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProImage, 1);
        sViewsWithIds.put(R.id.ivFrameImage, 2);
        sViewsWithIds.put(R.id.imgHasVideo, 3);
        sViewsWithIds.put(R.id.tvSponsor, 4);
        sViewsWithIds.put(R.id.llPromotion, 5);
        sViewsWithIds.put(R.id.pro_name, 6);
        sViewsWithIds.put(R.id.tvProFinalPrice, 7);
        sViewsWithIds.put(R.id.rlProPrice, 8);
        sViewsWithIds.put(R.id.tvProPrice, 9);
        sViewsWithIds.put(R.id.tvPromotionPrice, 10);
        sViewsWithIds.put(R.id.llProductRating, 11);
        sViewsWithIds.put(R.id.crBar, 12);
        sViewsWithIds.put(R.id.tvRatingPercent, 13);
        sViewsWithIds.put(R.id.tvOrderCount, 14);
        sViewsWithIds.put(R.id.rlIconShop, 15);
        sViewsWithIds.put(R.id.shop_name, 16);
        sViewsWithIds.put(R.id.llShop, 17);
        sViewsWithIds.put(R.id.ivReputationShop, 18);
        sViewsWithIds.put(R.id.ivSenMall, 19);
        sViewsWithIds.put(R.id.tvLocation, 20);
        sViewsWithIds.put(R.id.rlMinorInfo, 21);
        sViewsWithIds.put(R.id.tvMinorInfo, 22);
        sViewsWithIds.put(R.id.llBottomPromotions, 23);
        sViewsWithIds.put(R.id.llAction, 24);
    }

    public ProductCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 25-slot array; an id not found in the
        // inflated layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ProductCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameter order. Slot numbers
        // follow the id map, not the argument order; for example, the rating bar comes first but
        // sits in slot 12.
        super(bindingComponent, root, 0
            , (com.garlano.sdds_component.sddsComponent.CustomRatingBar) bindings[12]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[3]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[2]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
            , (com.garlano.sdds_component.sddsComponent.SddsMedalStoreMd) bindings[18]
            , (com.garlano.sdds_component.sddsComponent.SddsMedalStoreMd) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[16]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[20]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[22]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[14]
            , (com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView) bindings[7]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[9]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[10]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[13]
            , (com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge) bindings[4]
            );
        // Clears the layout tag on the inherited container view so the tag is free after mapping.
        this.container.setTag(null);


        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty so a first, empty pass runs and hasPendingBindings reads true
        // until it does.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs, since 0x1 is the only bit this binding uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings take.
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
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps this in step with a concurrent invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
