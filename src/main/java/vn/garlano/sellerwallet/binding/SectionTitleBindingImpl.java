/*
 * Binds a layout with a LinearLayout root and one title TextView, and accepts a transaction
 * variable without binding anything from it. The constructor maps two slots, clears the root's tag
 * and calls invalidateAll. executeBindings only resets the dirty flags, so a rebind pass leaves
 * every view as the layout defined it.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public class SectionTitleBindingImpl extends SectionTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the title view found by id; slot 0 is the root found by its binding tag, which
        // is why mapBindings is asked for two slots.
        sViewsWithIds.put(R.id.sectionTitle, 1);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag
    private long dirtyFlags = -1;
    public SectionTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SectionTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , bindings[1] == null ? null : (TextView) bindings[1]
        );
        // Slot 0 is always the root view in the mapped array, so no null check is made here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; since executeBindings only clears flags, its effect is
            // that hasPendingBindings reports true until a pass runs.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for the transaction id although the value is not stored, so callers see it
        // as accepted; other ids return false.
        if (BR.transaction == variableId) {
            setTransaction((TransactionObject) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTransaction(@Nullable TransactionObject transaction) {
        // not used in this binding
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps hasPendingBindings consistent with calls from other
        // threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
