/*
 * Shows or hides categoryList according to the showCategories flag, using a bit mask to track what
 * has changed. The setter and invalidateAll only mark bits and request a rebind. executeBindings
 * later copies and clears the mask under the lock, then applies the visibility. Bit 0x1 marks a
 * new showCategories value and bit 0x2 marks a full refresh.
 */
package vn.garlano.video_sku_sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

public class CategoryFragmentBindingImpl extends CategoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id: mapBindings puts level1 in slot 2 and level2 in slot 3. Slot 0
        // is the root and slot 1 is the tagged categoryList.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.level1, 2);
        sViewsWithIds.put(R.id.level2, 3);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public CategoryFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CategoryFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the parent's parameter order level1, level2, categoryList, so any change to
        // the slot numbers above must be matched here.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2], (RecyclerView) bindings[3], (RecyclerView) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the binding tags that mapBindings relied on, before invalidateAll schedules the
        // first bind.
        this.mboundView0.setTag(null);
        this.categoryList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x2 is enough for a full refresh, because every check in
                // executeBindings masks with 0x3, which includes it.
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

    @SuppressWarnings("unchecked")
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.showCategories == variableId) {
            setShowCategories((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowCategories(@Nullable Boolean ShowCategories) {
        this.mShowCategories = ShowCategories;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showCategories);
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
            // Copying and clearing under the lock means a setter called during binding marks bits
            // for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean showCategories = mShowCategories;
        int categoryListViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // read ViewDataBinding.safeUnbox(showCategories) ? View.VISIBLE : View.GONE
                categoryListViewVISIBLEViewGONE = ((ViewDataBinding.safeUnbox(showCategories)) ? (View.VISIBLE) : (View.GONE));
            if ((dirtyFlags & 0x3L) != 0) {
                if (ViewDataBinding.safeUnbox(showCategories)) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.categoryList.setVisibility(categoryListViewVISIBLEViewGONE);
        }
    }
}
