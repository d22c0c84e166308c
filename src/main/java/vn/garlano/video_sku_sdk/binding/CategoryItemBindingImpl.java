/*
 * Binds a CategoryObject's name into the item's name text and leaves the icon unbound. The
 * constructor maps the views into a three-slot array, hands the icon and name to
 * CategoryItemBinding, and calls invalidateAll to force a first pass. setCategory or setVariable
 * set bit 0x1 and request a rebind. executeBindings swaps the pending bits out under the lock and
 * writes the name when bit 0x1 or 0x2 is set.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

public class CategoryItemBindingImpl extends CategoryItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id here, into slot 2. The root fills slot 0 and the name text
        // fills slot 1.
        sViewsWithIds.put(R.id.iconCategory, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public CategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.categoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ors, so a pending 0x1 is folded into the 0x2 full pass; the
                // 0x3 mask covers both bits.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id is ignored and reported with false.
        if (BR.category == variableId) {
            setCategory((vn.garlano.video_sku_sdk.data.object.CategoryObject) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable vn.garlano.video_sku_sdk.data.object.CategoryObject Category) {
        this.mCategory = Category;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.category);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Working on a local copy lets setters called during this pass re-mark bits for the next
        // rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        vn.garlano.video_sku_sdk.data.object.CategoryObject Category = this.mCategory;
        java.lang.String categoryGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Category != null) {
                        categoryGetName = Category.getName();
                }
        }
        // Example: after setCategory with a category named Shoes, dirtyFlags is 0x1, 0x1 & 0x3 is
        // nonzero, and the name view is set to Shoes. With no bits set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, categoryGetName);
        }
    }
}
