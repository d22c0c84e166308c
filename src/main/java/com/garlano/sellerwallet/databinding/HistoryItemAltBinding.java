/*
 * Binds one transaction history row by writing the assigned TransactionHistoryModel's description
 * into the value text view. mapBindings fills four slots: the root layout in slot 0, the value
 * text in slot 1, and the status and money text views in slots 2 and 3, which go to the parent.
 * setItem and setVariable store the model and set dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings reads and clears those bits under the object lock before writing the view. No
 * observable fields are registered, so a change inside the model shows only after another setItem
 * or invalidateAll.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel;

/**
 * Binding cho History item
 */
public class HistoryItemAltBinding extends HistoryItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to bindings slots, status text to slot 2 and money text to slot 3; the
     * constructor passes slot 3 as the money view and slot 2 as the status view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView valueText;

    /**
     * Bit 1 means the item changed and bit 2 means a full rebind was requested; starting at -1
     * keeps every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTransactionStatus, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
    }

    public HistoryItemAltBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, because the highest index read below is 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HistoryItemAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.rootLayout.setTag(null);
        this.valueText = (AppCompatTextView) bindings[1];
        this.valueText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the text is written even if setItem is never called.
        invalidateAll();
    }

    public void setItem(@Nullable TransactionHistoryModel item) {
        this.model = item;
        // Locked because executeBindings reads and clears the flags in one step; a bit set
        // afterwards stays set and leads to another rebind.
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    protected void executeBindings() {
        String description;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TransactionHistoryModel viewModel = this.model;
        // Mask 3 covers both the item bit and the invalidate-all bit, so either one refreshes the
        // text.
        long dirtyFlag = dirtyFlags & 3L;
        description = null;
        // With a null item, description stays null and null is passed to the text view.
        if (dirtyFlag != 0L &&  viewModel != null) {
            description = viewModel.getDescription();
        }

        if (dirtyFlag != 0L) {
            TextViewBindingAdapter.setText(this.valueText, description);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 2 alone already falls inside mask 3.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    /**
     * Always false, since the local field count passed to the parent is 0.
     */
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * Accepts only this id and returns false for any other; a value that is not a
     * TransactionHistoryModel fails the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.itemTransactionHistoryModelView == variableId) {
            setItem((TransactionHistoryModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
