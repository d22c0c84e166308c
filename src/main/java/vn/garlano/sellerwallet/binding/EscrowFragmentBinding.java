/*
 * Abstract data-binding base for the escrow fragment layout: it holds the tab strip and the pager
 * as public final fields and inflates R.layout.escrow_fragment through the data binding library.
 * The three-argument inflate fills in the default binding component and delegates to the
 * four-argument form, which casts whatever inflateInternal returns to this type.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.garlano.sellerwallet.R;

public abstract class EscrowFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The views arrive already resolved from a subclass; EscrowPagerBinding passes its binding
     * slots 1 and 2, and its bindingCollection of 0 means no observed fields.
     */
    protected EscrowFragmentBinding(Object object, View root, int bindingCollection, TabLayout tabLayout, ViewPager2 viewPager) {
        super(object, root, bindingCollection);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static EscrowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attach) {
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EscrowFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attach, @Nullable Object bindingCollection) {
        // If the layout inflates to a binding that is not of this type, the cast throws
        // ClassCastException.
        return (EscrowFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.escrow_fragment,
                root, attach, bindingCollection);
    }
}
