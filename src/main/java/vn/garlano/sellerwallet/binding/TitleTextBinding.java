/*
 * Holds the title TextView of a one-view layout together with a bindable titleText string. The
 * constructor forwards the component, the root and the observed-field count to ViewDataBinding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @Bindable
    protected String titleText;
    protected TitleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }
}
