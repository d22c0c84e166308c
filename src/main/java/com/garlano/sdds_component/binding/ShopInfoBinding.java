/*
 * Binds the shop info layout, which has no expressions or variables. mapBindings fills 10 slots,
 * and the private constructor casts them into the base arguments, tags the root with this binding
 * and invalidates it. invalidateAll, executeBindings and hasPendingBindings then set, clear and
 * test the dirty flags.
 */
package com.garlano.sdds_component.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.R;

public class ShopInfoBinding extends ShopInfoBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1, so the binding is pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 1 to 9 come from view ids; slot 0 is the root, hence the 10 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivShop, 1);
        sViewsWithIds.put(R.id.tvShop, 2);
        sViewsWithIds.put(R.id.rlTop, 3);
        sViewsWithIds.put(R.id.rlShopName, 4);
        sViewsWithIds.put(R.id.txtShopName, 5);
        sViewsWithIds.put(R.id.rlShop, 6);
        sViewsWithIds.put(R.id.llBadges, 7);
        sViewsWithIds.put(R.id.tvAddress, 8);
        sViewsWithIds.put(R.id.imgStatus, 9);
    }

    public ShopInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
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
            // Sets a nonzero flag, so hasPendingBindings returns true until executeBindings resets
            // it to 0.
            mDirtyFlags = (long) 0x01L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value without storing anything, whereas the other bindings
        // here return false for unknown ids.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ShopInfoBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        // The arguments follow the base parameter order: imgStatus from slot 9 comes first, tvShop
        // from slot 2 is ninth, and the root at slot 0 becomes container.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.garlano.sdds_component.sddsComponent.SddsAvatarImage) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[8]
            , (com.garlano.sdds_component.sddsComponent.SddsAvatarNameSm) bindings[2]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[5]
        );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
