/*
 * Gives typed access to the views of the change-email layout and to a ChangeEmailActions handler
 * variable, and offers two static ways to inflate that layout. inflate passes the library's
 * default binding component to inflateWithComponent, which has ViewDataBinding inflate
 * R.layout.change_email and casts the result to this type. The views arrive through the
 * constructor from a concrete subclass, which also implements setHandler and reads the handler
 * when a click arrives.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailActions;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEmailEdt;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;

public abstract class ChangeEmailBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected ChangeEmailActions handler;

    // views
    @NonNull
    public final Button submitButton;
    @NonNull
    public final CustomEmailEdt emailInput;
    @NonNull
    public final WalletLoading loadingView;
    @NonNull
    public final RelativeLayout dialogLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final View keyboardView;

    /**
     * Called only by a subclass, which passes views taken from its mapped bindings array; the
     * final fields assigned below cannot change afterwards.
     */
    protected ChangeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 Button submitButton,
                                 CustomEmailEdt emailInput,
                                 WalletLoading loadingView,
                                 LinearLayout bottomLayout,
                                 RelativeLayout dialogLayout,
                                 TextView errorText,
                                 View keyboardView
                                 ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.loadingView = loadingView;
        this.dialogLayout = dialogLayout;
        this.errorText = errorText;
        this.keyboardView = keyboardView;
    }

    /**
     * This is the usual entry point; with a null root the inflated view stays unattached and
     * LayoutInflater ignores attachToRoot.
     */
    @NonNull
    public static ChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChangeEmailBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        // The cast holds when the data binding library maps R.layout.change_email to a subclass of
        // this type; otherwise it throws ClassCastException.
        return (ChangeEmailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.change_email,
                root, attachToRoot, component);
    }

    /**
     * Implementations store the handler for click dispatch; null is accepted and makes later
     * clicks do nothing.
     */
    public abstract void setHandler(@Nullable ChangeEmailActions handler);
}
