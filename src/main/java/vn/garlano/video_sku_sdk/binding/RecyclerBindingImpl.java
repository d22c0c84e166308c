/*
 * Extends GalleryFragmentBinding and switches between a LinearLayout container and a RecyclerView
 * based on one nullable Boolean loading value. setLoading sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings snapshots and clears the bits under a lock and, when either bit is set, applies
 * opposite visibilities to the two views. No click handling is wired here.
 */
package vn.garlano.video_sku_sdk.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.video_sku_sdk.BR;

public class RecyclerBindingImpl extends GalleryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout frameContainer;

    public RecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root FrameLayout, 1 the RecyclerView and 2 the LinearLayout
        // container. sViewsWithIds is null, so no id table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional arguments: slot 2 goes in as the container, then slot 1 as the recyclerView.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.container.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, which is inside the 0x3 mask, so
                // the first pass sets both visibilities.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.loading is accepted; any other id returns false. A non-Boolean value throws
        // ClassCastException, while null is allowed.
        if (BR.loading == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoading(@Nullable Boolean Loading) {
        // Stores into the inherited loading field, which executeBindings reads on the next pass.
        this.loading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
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
            // Clearing under the lock lets a setLoading call made during binding mark 0x1 again
            // for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean loading = this.loading;

        int containerVisibility = 0;
        int recyclerViewVisibility = 0;

        // safeUnbox turns a null loading into false. So null or false shows the container and
        // hides the RecyclerView, while true does the reverse.
        if ((dirtyFlags & 0x3L) != 0) {

                // loading ? View.GONE : View.VISIBLE
            containerVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(loading)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // loading ? View.VISIBLE : View.GONE
            recyclerViewVisibility = ((androidx.databinding.ViewDataBinding.safeUnbox(loading)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The two views always get opposite visibilities. For example, loading true gives
        // container GONE and recyclerView VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.container.setVisibility(containerVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
