/*
 * Base binding for the toast layout. It declares no variables or public view fields, and its
 * constructor only forwards the component, the root and the observed-field count to
 * ViewDataBinding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ToastLayoutBinding extends ViewDataBinding {
    protected ToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imageView4, ImageView toastIcon, TextView toastText, LinearLayout toastType
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
