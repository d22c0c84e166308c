/*
 * Binds one transaction history row by writing the description of a TransactionHistoryModel into
 * the value text view. The status and money text views are found by id and handed to the parent.
 * The root and value text come from slots 0 and 1. setItem stores the model in the inherited
 * viewModel field and sets dirty bit 1, and invalidateAll sets bit 2. executeBindings takes and
 * clears both bits under the lock and, when either is set, rewrites the text. The model's own
 * fields are not observed, so edits inside it need another setItem.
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
public class HistoryItemBinding2 extends TransactionItemSecondaryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for views found by id: status text is slot 2 and money text is slot 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView valueText;

    /**
     * All bits start set; the constructor's invalidateAll then sets the value to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTransactionStatus, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
    }

    public HistoryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds four entries, for indices 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HistoryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the binding marker tag the layout put on this view.
        this.rootLayout.setTag(null);
        this.valueText = (AppCompatTextView) bindings[1];
        this.valueText.setTag(null);
        setRootTag(root);
        // Requests the first bind, so the view is filled without waiting for setItem.
        invalidateAll();
    }

    public void setItem(@Nullable TransactionHistoryModel item) {
        this.viewModel = item;
        // The lock pairs with the read-and-clear in executeBindings, so a bit set during a bind is
        // kept for the next one.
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

        TransactionHistoryModel viewModel = this.viewModel;
        // Example: after setItem the flags are 1, and 1 & 3 is 1, so the text is rewritten; after
        // invalidateAll they are 2, and 2 & 3 is 2, with the same result.
        long dirtyFlag = dirtyFlags & 3L;
        description = null;
        // A null model leaves description null, and null is written to the view.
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
            // Bit 2 alone is enough to pass mask 3, so any pending bit 1 is overwritten.
            this.mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returns false because no observable fields are tracked.
        return false;
    }

    /**
     * Returns false for any id other than the one checked; a value of the wrong type fails the
     * cast.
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
