/*
 * Binds the big button layout: an icon drawable goes into btnIcon, and fixed style codes go into
 * both buttons. Bit 0x1 marks a new icon and bit 0x4 marks a full invalidation. Setters set bits
 * under a lock and request a rebind, and executeBindings snapshots and clears them before acting.
 */
package com.garlano.sdds_component.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.BR2;

public class BigButtonBindingImpl extends BigButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id map, so all three views are found through binding tags in the layout, in
     * slots 0 to 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public BigButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BigButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garlano.sdds_component.sddsComponent.SddsBigBtnIcon) bindings[1]
            , (com.garlano.sdds_component.sddsComponent.SddsBtnWide) bindings[2]
            );
        this.btnIcon.setTag(null);
        // The root LinearLayout is kept here because the base class has no field for it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.btnWide.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR2.icon == variableId) {
            setIcon((android.graphics.drawable.Drawable) variable);
        }
        else if (BR2.btnWideVariable == variableId) {
            // Both known ids return true; any other id returns false.
            setWideButton((com.garlano.sdds_component.sddsComponent.SddsBtnWide) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWideButton(@Nullable com.garlano.sdds_component.sddsComponent.SddsBtnWide WideButton) {
    }
    public void setIcon(@Nullable android.graphics.drawable.Drawable Icon) {
        this.icon = Icon;
        synchronized(this) {
            // OR keeps a pending 0x4 from invalidateAll so the styles are still applied on the
            // next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.icon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a setIcon during binding schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable icon = this.icon;

        // 0x5 means a new icon or a full rebind: after setIcon alone the flags are 0x1, so only
        // the source is rebound and the styles below are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                com.garlano.sdds_component.sddsComponent.SddsBigBtnIcon.bindSource(
                this.btnIcon, 
                icon);
        }
        // Styles depend on no variable, so they run only on a full invalidation such as the one at
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {
                com.garlano.sdds_component.sddsComponent.SddsBigBtnIcon.bindStyle(
                this.btnIcon, 
                (int) (0x7));
                com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel.bindStyle(
                this.btnWide, 
                (int) (0x1));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icon
        flag 2 (0x4L): null
    flag mapping end*/
}
