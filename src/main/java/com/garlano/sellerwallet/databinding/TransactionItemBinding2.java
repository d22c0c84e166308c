/*
 * Binds one transaction history row by copying the model's description into a status text view.
 * The constructor maps the inflated views into an array, keeps the container and the status text,
 * and calls invalidateAll so that a first pass is scheduled. setVariable and setViewModel store
 * the model and raise a dirty bit. executeBindings takes and clears the bits under the object lock
 * and writes the text only when a bit in 0x3 is set. No observable field is registered, so a
 * changed description appears only after the model is set again.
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

public class TransactionItemBinding2 extends TransactionItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id go to array slots 2 and 3, after the container at 0 and the status
        // text at 1, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.tvTransactionStatus, 2);
        sViewsWithIds.put(R.id.tvMoney, 3);
    }

    @NonNull
    private final LinearLayout itemContainer;
    @NonNull
    private final AppCompatTextView statusText;

    /**
     * Bit 0x1 means the model was set and bit 0x2 means a full invalidation. The starting value of
     * -1 is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public TransactionItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TransactionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] extraBindings) {
        super(bindingComponent, root, 0,  (androidx.appcompat.widget.AppCompatTextView) extraBindings[3],
                (androidx.appcompat.widget.AppCompatTextView) extraBindings[2]);

        this.itemContainer = (android.widget.LinearLayout) extraBindings[0];
        // The views' tags were only needed to place them in the mapped array, so they are cleared;
        // setRootTag then ties this binding to its root view.
        this.itemContainer.setTag(null);
        this.statusText = (androidx.appcompat.widget.AppCompatTextView) extraBindings[1];
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites instead of ORing, so a pending 0x1 bit is dropped; that
            // loses nothing because 0x2 alone passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only the history-model variable id is accepted. Any other id returns false, so the
        // caller can tell that the variable does not belong to this layout.
        if (BR.itemTransactionHistoryModelView == variableId) {
            setViewModel((com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel) variable);
        } else {

            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel model) {

        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.historyItemModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setter running during this
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel model = this.model;
        java.lang.String modelStatus = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves modelStatus null, so a reused row has its status text cleared
            // rather than keeping the previous row's description.
            if (model != null) {
                // read model.description
                modelStatus = model.getDescription();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, modelStatus);
        }
    }

}
