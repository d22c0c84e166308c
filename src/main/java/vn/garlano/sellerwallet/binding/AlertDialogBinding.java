/*
 * Declares the binding for the dialog_alert layout: it holds one bindable alert listener and
 * leaves the setter to a subclass, which decides how the listener reaches the views. Both inflate
 * overloads end in inflateInternal, and the shorter one supplies the default binding component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialogListener;

public abstract class AlertDialogBinding extends ViewDataBinding {
    /**
     * Read by the subclass when the confirm button is clicked; it stays null until setAlert runs.
     */
    @Bindable
    protected AlertDialogListener mAlert;

    protected AlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAlert(@Nullable AlertDialogListener alert);

    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload for callers that pass their own binding component; it inflates
        // dialog_alert and returns the binding created for it.
        return inflateInternal(inflater, R.layout.dialog_alert, root, attachToRoot, bindingComponent);
    }
}
