/*
 * Resolves the cancel-escrows dialog's views and hands them to the parent's public fields. It
 * binds no data, so its dirty-flag cycle only tracks whether an invalidation is still pending. The
 * constructor's invalidateAll sets one bit and requests a pass, and executeBindings simply clears
 * the flags.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import vn.garlano.sellerwallet.R;

public class CancelEscrowsDialogBindingImpl extends CancelEscrowsDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits start set, so the binding counts as pending until the first pass clears them.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final CardView cardRoot;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 has no entry because it
        // holds the root card, which is found by its tag.
        sViewsWithIds.put(R.id.rcNoteList, 1);
        sViewsWithIds.put(R.id.checkboxAgree, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
    }

    public CancelEscrowsDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Five slots: the root card plus the four views mapped by id.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flags is what lets hasPendingBindings
        // return false afterwards.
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
            // Sets the single bit and schedules a pass that will clear it.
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

    private CancelEscrowsDialogBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots follow sViewsWithIds: 3 is the cancel button, 4 the confirm button, 2 the checkbox
        // and 1 the note list.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (MaterialCheckBox) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.cardRoot = (CardView) bindings[0];
        // Clears the binding tag on the root card, the only view here that is found by tag.
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
