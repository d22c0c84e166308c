/*
 * Binds the event product card layout, which declares no variables: it locates fifteen views once,
 * passes them by position to ProductCardEventBinding and then runs empty binding passes.
 * invalidateAll sets the single dirty bit 0x1 and requests a rebind. executeBindings clears it
 * without updating any view, which makes hasPendingBindings return false.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.R;

public class ProductCardEventBindingImpl extends ProductCardEventBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 14 are looked up by view id; slot 0, the root, is found by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProImage, 1);
        sViewsWithIds.put(R.id.imgHasVideo, 2);
        sViewsWithIds.put(R.id.tvSponsor, 3);
        sViewsWithIds.put(R.id.llEventBanner, 4);
        sViewsWithIds.put(R.id.pro_name, 5);
        sViewsWithIds.put(R.id.tvProFinalPrice, 6);
        sViewsWithIds.put(R.id.rlProPrice, 7);
        sViewsWithIds.put(R.id.tvProPrice, 8);
        sViewsWithIds.put(R.id.tvPromotionPrice, 9);
        sViewsWithIds.put(R.id.rlSupportingText, 10);
        sViewsWithIds.put(R.id.txtInfoLeft, 11);
        sViewsWithIds.put(R.id.txtInfoRight, 12);
        sViewsWithIds.put(R.id.llAction, 13);
        sViewsWithIds.put(R.id.llBottomPromotions, 14);
    }

    public ProductCardEventBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root plus the fourteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ProductCardEventBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order; for example,
        // imgHasVideo is first but sits in slot 2.
        super(bindingComponent, root, 0
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[2]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garlano.sdds_component.sddsComponent.SddsPriceSendoTextView) bindings[6]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[8]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[9]
            , (com.garlano.sdds_component.sddsComponent.SddsProductCardMediaSponsorBadge) bindings[3]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[11]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[12]
            );
        // Clears the root's binding tag once mapping no longer needs it.
        this.rootLayout.setTag(null);

        // Attaches this binding to the root view so it can be retrieved from it.
        setRootTag(root);
        // Forces an initial pass so hasPendingBindings starts true and becomes false once bound.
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
        // Uses the same lock as the writers of mDirtyFlags, so the check sees a consistent value.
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
        // No observable fields exist, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flag is the whole pass.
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
