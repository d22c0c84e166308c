/*
 * Declares the binding base for the empty-data view, holding a nullable Boolean empty flag that is
 * set through a subclass's setIsEmpty.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoDataBinding extends ViewDataBinding {
    @Bindable
    protected Boolean mIsEmpty;

    protected FragmentNoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setIsEmpty(@Nullable Boolean isEmpty);
}
