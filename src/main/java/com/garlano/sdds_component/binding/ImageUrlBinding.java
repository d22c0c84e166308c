/*
 * Loads an image from a string URL into the layout's SddsImageView. setImageUrl stores the value,
 * sets dirty bit 1, notifies observers and requests a rebind, while invalidateAll sets bit 2
 * instead. executeBindings snapshots and clears the flags under the lock, then pushes the current
 * URL through SddsImageView.setImageUrl when either bit was set.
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

public class ImageUrlBinding extends ImageUrlBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 marks a URL change and bit 2 a full invalidation; the initial -1 contains both, so the
     * first pass always applies the URL.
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
     * Uses three slots: 0 is the root RelativeLayout, 1 is the image, which is not in the id map,
     * and 2 is the flRoot view.
     */
    public ImageUrlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    public void setImageUrl(@Nullable String ImageUrl) {
        // The field is written before the flag, so a pass triggered by this call reads the new
        // value.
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

        // Mask 3 covers both bits. After setImageUrl the flags are 1, and 1 & 3 = 1; after
        // invalidateAll they are 2, and 2 & 3 = 2. Either path therefore reapplies the URL, even
        // when it is null.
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
            // A non-String value makes the cast throw ClassCastException; any other id returns
            // false.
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

    private ImageUrlBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root, Object[] bindings) {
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
