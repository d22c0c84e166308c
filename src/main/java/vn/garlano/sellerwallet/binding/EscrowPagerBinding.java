/*
 * Concrete binding for the escrow fragment layout, which has no variables or expressions, so it
 * only resolves the root LinearLayout, the tab strip and the pager into fields. The constructor
 * maps the view tree into three slots, stores the views and calls invalidateAll, which sets one
 * dirty bit and asks for a rebind. executeBindings then only clears the flags, so
 * hasPendingBindings turns false after the first pass.
 */
package vn.garlano.sellerwallet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.garlano.sellerwallet.R;

public class EscrowPagerBinding extends EscrowFragmentBinding {
    /**
     * Set to -1 in the constructor and then to 1 by invalidateAll; executeBindings resets it to 0.
     */
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray sparseViewIds;
    @NonNull
    private final LinearLayout rootLayout;

    public EscrowPagerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: slot 0 is the tagged root, and slots 1 and 2 are found by
        // id through sparseViewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, sparseViewIds));
    }

    private EscrowPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TabLayout) bindings[1],
                (ViewPager2) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that mapping used to find the root, before setRootTag stores this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int sdkInt) {
        // No observable fields are registered (count 0), so no change is ever reported here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so clearing the bits is all a rebind does.
            this.dirtyFlags = 0L;
        }
    }

    static {
        includedLayouts = null;
        sparseViewIds = new SparseIntArray();
        sparseViewIds.put(R.id.tabLayout, 1);
        sparseViewIds.put(R.id.viewPager, 2);
    }
}
