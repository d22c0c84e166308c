/*
 * Binds a CategoryObject's name into the title text of the chips layout. The constructor maps the
 * view tree into a five-slot array, passes the slots to CategoryChipsBinding, and calls
 * invalidateAll so a first pass runs. Later, setCategory or setVariable mark bit 0x1 and request a
 * rebind. executeBindings takes and clears the pending bits under the lock, and writes the name
 * only when bit 0x1 or 0x2 is set.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.BR;
import vn.garlano.video_sku_sdk.R;

public class CategoryChipsBindingImpl extends CategoryChipsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root, and slot 1, the title
        // text, is filled without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconArrow, 2);
        sViewsWithIds.put(R.id.chipGroup, 3);
        sViewsWithIds.put(R.id.lineChipGroup, 4);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces that with 0x2.
     */
    private long dirtyFlags = -1L;

    public CategoryChipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CategoryChipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.chip.ChipGroup) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[4]
            );
        this.titleText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind. executeBindings treats it like a category
                // change because its 0x3 mask covers both bits.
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
        // Any id other than BR.category is ignored and reported with false, so callers can tell
        // nothing was applied.
        boolean variableSet = true;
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
            // Bit 0x1 marks the category as changed. The lock keeps this or-update from racing
            // with executeBindings as it clears the field.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and then clearing under the lock means a setter that runs during the pass
            // sets fresh bits for the next rebind instead of being wiped.
            this.dirtyFlags = 0;
        }
        vn.garlano.video_sku_sdk.data.object.CategoryObject Category = this.mCategory;
        java.lang.String categoryGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null category leaves the name null, so setCategory(null) binds the title with
                // a null name.
                if (Category != null) {
                        categoryGetName = Category.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, categoryGetName);
        }
    }
}
