/*
 * Declares the binding base for a transaction row: six views passed in positionally by a subclass,
 * plus a bindable TransactionObject. ItemAdapterTransHistoryBinding extends this class, writes
 * five of these views from the transaction, and leaves statusText unbound.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public abstract class TransactionItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView statusText;

    /**
     * Stored by ItemAdapterTransHistoryBinding's setTransaction and read once per pass in its
     * executeBindings.
     */
    @Bindable
    protected TransactionObject mTransaction;

    /**
     * The parameter order is the contract with a subclass's slot mapping, so changing it rebinds
     * views to the wrong fields.
     */
    protected TransactionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView descriptionText, ImageView statusIcon, TextView dateText, TextView amountText,
        TextView timeText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = descriptionText;
        this.statusIcon = statusIcon;
        this.dateText = dateText;
        this.amountText = amountText;
        this.timeText = timeText;
        this.statusText = statusText;
    }

    public abstract void setTransaction(@Nullable TransactionObject transaction);
}
