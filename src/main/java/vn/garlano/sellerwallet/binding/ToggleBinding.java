/*
 * Binds a single Boolean, isEmpty, to the visibility of the layout's root view. setIsEmpty stores
 * the value, sets dirty flag 0x1 and requests a rebind. executeBindings then unboxes the value and
 * passes its negation to ViewBindings.setGoneUnless for the root. invalidateAll sets 0x2, which
 * also falls within the 0x3 mask checked there.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.BR;
import vn.garlano.sellerwallet.data.ui.custom_view.binding.ViewBindings;

public class ToggleBinding extends FragmentNoDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRootView;

    public ToggleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only the root exists in this layout, so a single slot is mapped and no id table is
        // needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets no extra views, because the root is the only bound view and is kept
        // here as mRootView.
        super(bindingComponent, root, 0
            );
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 is inside the 0x3 mask, so a full invalidation re-applies the
                // visibility even when isEmpty was never set.
                mDirtyFlags = 0x2l;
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
        // Only BR.isEmpty is handled. Other ids return false. Casting a non-Boolean value would
        // throw ClassCastException.
        if (BR.isEmpty == variableId) {
            setIsEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEmpty(@Nullable Boolean checked) {
        this.mIsEmpty = checked;
        synchronized(this) {
            // Flag 0x1 records that isEmpty changed. Any bit in 0x3 triggers the single update in
            // executeBindings.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.isEmpty);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean checked = this.mIsEmpty;
        boolean notChecked = false;
        boolean checkedValue = false;

        if ((dirtyFlags & 0x3l) != 0) {

            // safeUnbox turns a null Boolean into false. So an unset or null isEmpty gives
            // notChecked true, and true gives false.
            checkedValue = ViewDataBinding.safeUnbox(checked);
            notChecked = !checkedValue;
            // For example, isEmpty true passes false here, and isEmpty null or false passes true.
            ViewBindings.setGoneUnless(this.mRootView, notChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffl;
    /* flag mapping
        flag 0 (0x1l): checked
        flag 1 (0x2l): null
    flag mapping end*/
}
