/*
 * Wraps a record-video layout that has no bound variables. The constructor maps three views by
 * slot, hands the capture button and preview to RecordVideoFragmentBinding, and sets its single
 * dirty bit. executeBindings writes nothing to the views and only clears that bit, so
 * hasPendingBindings turns false after one pass.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.R;

public class RecordVideoFragmentBindingImpl extends RecordVideoFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is the preview frame and slot 2 the capture button, matching the casts in the
        // constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.camera_preview, 1);
        sViewsWithIds.put(R.id.button_capture, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public RecordVideoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecordVideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only bit this class ever sets.
                dirtyFlags = 0x1L;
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
        // Returns true for every id, even though no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is all a pass does, and that marks the binding as up to date.
            this.dirtyFlags = 0;
        }
    }
}
