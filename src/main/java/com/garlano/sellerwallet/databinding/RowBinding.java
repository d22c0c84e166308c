/*
 * Holds one row item and redraws the row through bind whenever the item is set under the
 * subclass's BR id or the binding is invalidated. It watches no observable fields, so changes
 * inside the item are not picked up until the item is set again. Dirty bits: 0x1 means the item
 * was set, and 0x2 means everything.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * A list row's binding with one variable, the row's item: setting it (under its BR id) redraws
 * the row through bind().
 */
public abstract class RowBinding<T> extends ViewDataBinding {
    @Bindable
    @Nullable
    protected T mItem;
    private final int itemVariableId;
    private long mDirtyFlags = -1L;

    protected RowBinding(Object bindingComponent, View root, int itemVariableId) {
        // There are zero local fields, so nothing is observed; this is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0);
        this.itemVariableId = itemVariableId;
    }

    /** Shows the item (null: nothing) in the row's views. */
    protected abstract void bind(@Nullable T item);

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused and leaves the item and the flags unchanged.
        if (itemVariableId != variableId) return false;
        this.mItem = (T) variable;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(itemVariableId);
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Either bit triggers bind. For example, after invalidateAll the flags are 0x2; 0x2 & 0x3
        // is nonzero, so bind(mItem) runs even when the item is still null.
        if ((dirtyFlags & 0x3L) != 0) bind(mItem);
    }
}
