/*
 * Declares the binding base for the no-connection view, holding a nullable Boolean offline flag
 * that a subclass's setIsOffline stores and binds.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoConnectionBinding extends ViewDataBinding {
    /**
     * Boxed, so it can be null. The subclass in this package unboxes null as false.
     */
    @Bindable
    protected Boolean mIsOffline;

    protected FragmentNoConnectionBinding(Object _bindingComponent, View _root,
                                          int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setIsOffline(@Nullable Boolean isOffline);
}
