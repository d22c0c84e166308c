/*
 * Declares the data-binding surface for a home list item that has one title text view. It holds
 * two bindable variables, a view model and a click listener, which a concrete subclass sets and
 * binds into the row.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.ui.home.HomeClickListener;
import vn.garlano.sellerwallet.data.ui.home.HomeViewModel;

public abstract class HomeItemBinding extends ViewDataBinding {
    @Bindable
    protected HomeViewModel mViewModel;
    @Bindable
    protected HomeClickListener mHomeItem;
    @NonNull
    public final TextView mTitleView;

    /**
     * The title view is located by the subclass and handed in here, where it is exposed as a
     * public final field.
     */
    protected HomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mTitleView = titleView;
    }
    public abstract void setHomeItem(@Nullable HomeClickListener homeItem);
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

}
