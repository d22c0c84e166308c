/*
 * Abstract binding for a transaction row. It holds four TextViews for date, amount, status and
 * note, and a bindable TransactionObject. A subclass implementing setTransaction stores the object
 * and binds it to those views.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public abstract class TransactionItemBinding2 extends ViewDataBinding {
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @Bindable
  protected TransactionObject transaction;

  protected TransactionItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, TextView amountText, TextView statusText, TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.amountText = amountText;
    this.statusText = statusText;
    this.noteText = noteText;
  }

  public abstract void setTransaction(@Nullable TransactionObject transaction);
}
