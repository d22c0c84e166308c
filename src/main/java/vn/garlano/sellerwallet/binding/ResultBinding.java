/*
 * Declares the data-binding surface for the fragment_result layout, which has two buttons and
 * title, message and code texts. Subclasses implement the setters for the result data and the
 * click handler. The static inflate methods resolve the layout id through
 * ViewDataBinding.inflateInternal and cast the result to this type.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.ui.result.ResultListener;

public abstract class ResultBinding extends ViewDataBinding {
    @Bindable
    protected ResultObject mResult;
    @Bindable
    protected ResultListener mHandler;
    @NonNull
    public final Button mPrimaryButton;
    @NonNull
    public final Button mSecondaryButton;
    @NonNull
    public final TextView mTitleView;
    @NonNull
    public final TextView mMessageView;
    @NonNull
    public final TextView mCodeView;

    /**
     * The views are supplied in a fixed order by the subclass that mapped the layout, and are kept
     * as public final fields for direct access.
     */
    protected ResultBinding(Object _bindingComponent, View _root, int _localFieldCount, Button primaryButton, Button secondaryButton, TextView titleView, TextView textView, TextView messageView, TextView codeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mPrimaryButton = primaryButton;
        this.mSecondaryButton = secondaryButton;
        this.mTitleView = titleView;
        this.mMessageView = messageView;
        this.mCodeView = codeView;
    }
    /**
     * The result object is the data the layout's expressions read. Null is allowed, so a subclass
     * has to handle a missing result.
     */
    public abstract void setResult(@Nullable ResultObject result);
    public abstract void setHandler(@Nullable ResultListener handler);

    @NonNull
    public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid only while fragment_result maps to a binding that extends this class.
        return (ResultBinding)ViewDataBinding.<ResultBinding>inflateInternal(inflater, R.layout.fragment_result, root, attachToRoot, component);
    }
}
