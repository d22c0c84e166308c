/*
 * Binds the avatar shop layout: it finds the views once, then writes shopName into tvShop when the
 * name is set or the binding is fully invalidated. Setters set a bit in mDirtyFlags under a lock
 * and request a rebind, and executeBindings takes and clears the bits in one step. Bit 0x1 means
 * the name changed and 0x2 means a full rebind.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.BR2;
import com.garlano.sdds_component.R;

public class AvatarShopBindingImpl extends AvatarShopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are not in this map, so they are filled from binding tags in the layout;
        // slots 2 to 8 are found by view id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivShop, 2);
        sViewsWithIds.put(R.id.tvShop, 3);
        sViewsWithIds.put(R.id.rlTop, 4);
        sViewsWithIds.put(R.id.rlShop, 5);
        sViewsWithIds.put(R.id.llBadges, 6);
        sViewsWithIds.put(R.id.space, 7);
        sViewsWithIds.put(R.id.imgStatus, 8);
    }

    public AvatarShopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AvatarShopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (com.garlano.sdds_component.sddsComponent.SddsAvatarImage) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Space) bindings[7]
            , (com.garlano.sdds_component.sddsComponent.SddsAvatarNameSm) bindings[3]
            , (com.garlano.sdds_component.sddsComponent.SddsSendoTextView) bindings[1]
            );
        // Clears the binding tags read during mapping so the views' tags are free again.
        this.rootLayout.setTag(null);
        this.tvShop.setTag(null);

        setRootTag(root);
        // The first pass writes the initial shop name, which is null until setShopName is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false so callers know the variable does not belong to this layout;
        // a non-String value fails the cast.
        if (BR2.shopName == variableId) {
            setShopName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShopName(@Nullable String ShopName) {
        this.shopName = ShopName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.shopName);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so a set arriving mid-pass leaves a fresh bit for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shopName = this.shopName;
        // 0x3 covers both bits: flags are 0x1 after setShopName and 0x2 after invalidateAll, so
        // either way the text is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShop, shopName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ShopName
        flag 1 (0x2L): null
    flag mapping end*/
}
