/*
 * Abstract binding for a layout with one TextView and a bindable text string. TextItemBindingImpl2
 * implements setText to store the string and schedule the TextView update.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding extends ViewDataBinding {
  @Bindable
  protected String text;

  @NonNull
  public final TextView textView;

  protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(@Nullable String text);
}
