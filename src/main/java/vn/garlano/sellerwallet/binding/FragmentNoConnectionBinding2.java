/*
 * Shows or hides the no-connection root layout according to the isOffline variable. setIsOffline
 * stores the value and sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags and recomputes the root's visibility when either bit is set.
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

public class FragmentNoConnectionBinding2 extends FragmentNoConnectionBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with all bits set, so the binding reads as pending until invalidateAll replaces the
     * value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentNoConnectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentNoConnectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit, and the 0x3 tests in executeBindings cover it
            // together with the value bit 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a Boolean fails the cast.
        if (BR.isOffline == variableId) {
            setIsOffline((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsOffline(@Nullable Boolean IsOffline) {
        this.mIsOffline = IsOffline;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isOffline);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter that races with this pass
        // schedule a new pass rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewGoneUnlessIsOfflineJavaLangBooleanFalse = false;
        Boolean isOffline = mIsOffline;

        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox maps null to false, so null behaves like FALSE. Example: TRUE gives
                // false for the flag passed to setGoneUnless, while FALSE or null gives true.
                viewGoneUnlessIsOfflineJavaLangBooleanFalse = !(ViewDataBinding.safeUnbox(isOffline));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setGoneUnless(this.rootLayout, viewGoneUnlessIsOfflineJavaLangBooleanFalse);
        }
    }
}
