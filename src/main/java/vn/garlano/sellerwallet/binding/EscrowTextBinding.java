/*
 * Abstract binding for a layout with one TextView, driven by a single nullable String that the
 * subclass stores through setText. Callers can reach the view directly through textView.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EscrowTextBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  @NonNull
  public final TextView textView;

  protected EscrowTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(@Nullable String text);
}
