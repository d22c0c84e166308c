/*
 * Abstract base binding whose constructor forwards the binding component, root view and
 * observed-field count to ViewDataBinding.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SectionTitleBinding extends ViewDataBinding {
    protected SectionTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView sectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
