/*
 * Resolves the transaction history views and passes the loading view, the list and emptyView to
 * the parent. With no variables to bind, its dirty-flag cycle only tracks whether an invalidation
 * is pending. The constructor's invalidateAll sets bit 0x1, and executeBindings clears all bits.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;

public class TransactionHistoryBindingImpl extends TransactionHistoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending until the first pass.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Views mapped by id take slots 2 to 4; slots 0 and 1, the frame and linear layouts, are
        // found by binding tags.
        sViewsWithIds.put(R.id.transNotFound, 2);
        sViewsWithIds.put(R.id.recyclerTransaction, 3);
        sViewsWithIds.put(R.id.iLoading, 4);
    }

    public TransactionHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots: the two layouts plus the three views mapped by id.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flags is what lets hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    private TransactionHistoryBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 4 is the loading view, slot 3 the list and slot 2 emptyView.
        super(bindingComponent, root, 0
                , (WalletLoading) bindings[4]
                , (RecyclerView) bindings[3]
                , (View) bindings[2]
        );
        // Both container layouts stay private and only have their binding tags cleared.
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
