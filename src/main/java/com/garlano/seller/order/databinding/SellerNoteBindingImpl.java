/*
 * Binds an OrderSellerNote to a row of two text views: the label shows the note's created date and
 * the content shows the note text. setSellerNote stores the value, sets dirty bit 0x1 and requests
 * a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * lock, then rewrites both texts when either bit is set. It reads the note field once into a
 * local, so both texts come from the same object.
 */
package com.garlano.seller.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.seller.order.BR;

public class SellerNoteBindingImpl extends AbstractSellerNoteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, the three-slot array is filled from tagged views, with the root at slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SellerNoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SellerNoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlano.seller.baseui.view.common.STextView) bindings[1]
            , (com.garlano.seller.baseui.view.common.STextView) bindings[2]
            );
        // The tags used for mapping are cleared once each view has been captured.
        this.tvNoteLabel.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNoteContent.setTag(null);
        setRootTag(root);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, so the caller knows it was not accepted.
        if (BR.sellerNote == variableId) {
            setSellerNote((com.garlano.seller.order.features.model.OrderSellerNote) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSellerNote(@Nullable com.garlano.seller.order.features.model.OrderSellerNote SellerNote) {
        this.sellerNote = SellerNote;
        synchronized(this) {
            // The OR keeps an invalidate-all bit that may already be pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sellerNote);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset in one locked step, so a change made during the update
            // marks the binding dirty again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garlano.seller.order.features.model.OrderSellerNote value = sellerNote;
        java.lang.String currentValueCreatedDate = null;
        java.lang.String currentValueNote = null;
        // Mask 0x3 covers both a new note (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null note leaves both strings null, which clears both text views.
                if (value != null) {
                    currentValueCreatedDate = value.getCreatedDate();
                    currentValueNote = value.getNote();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteLabel, currentValueCreatedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoteContent, currentValueNote);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sellerNote
        flag 1 (0x2L): null
    flag mapping end*/
}
