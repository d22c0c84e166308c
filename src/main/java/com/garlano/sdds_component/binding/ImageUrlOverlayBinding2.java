/*
 * Pushes a string URL into the overlay layout's SddsImageView. The setter records the URL, raises
 * dirty bit 1, notifies observers and requests a rebind, and invalidateAll raises bit 2.
 * executeBindings copies and zeroes the flags under the lock, then calls SddsImageView.setImageUrl
 * if either bit was present.
 */
package com.garlano.sdds_component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlano.sdds_component.BR2;
import com.garlano.sdds_component.R;
import com.garlano.sdds_component.sddsComponent.SddsImageView;

public class ImageUrlOverlayBinding2 extends ImageUrlOverlayBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Holds bit 1 for a new URL and bit 2 for invalidation; starting at -1 means both are set, so
     * the first pass loads the image.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flRoot, 2);
    }

    /**
     * Requests three slots: the root RelativeLayout at 0, the image at 1, and flRoot at 2, the
     * only entry in the id map.
     */
    public ImageUrlOverlayBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    public void setImageUrl(@Nullable String ImageUrl) {
        // The value is stored before the flag is raised, so a pass triggered by this call reads
        // the new URL.
        this.mImageUrl = ImageUrl;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR2.imageUrlVariable);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long _dirtyFlags;
        String ImageUrl;
        synchronized (this) {
            _dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ImageUrl = this.mImageUrl;

        // Tests both bits at once. For example, flags of 1 from the setter or 2 from invalidateAll
        // each give a nonzero result with 3, so the URL is reapplied.
        if ((_dirtyFlags & 3L) != 0) {
            SddsImageView.setImageUrl(image, ImageUrl);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = (long) 0x02L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR2.imageUrlVariable == variableId) {
            // A value that is not a String fails the cast with ClassCastException; unknown ids
            // return false.
            this.setImageUrl((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ImageUrlOverlayBinding2(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (com.garlano.sdds_component.sddsComponent.SddsImageView) bindings[1]
        );
        this.image.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
