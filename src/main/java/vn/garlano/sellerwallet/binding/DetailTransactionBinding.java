/*
 * Declares the transaction-detail screen binding: six text views are public for direct use. Two
 * bindable variables, a TransactionObject and a CopyClickListener, are set through abstract
 * setters whose effect is left to a subclass. Inflation goes through inflateInternal with
 * fragment_detail_transaction, and the shorter overload supplies the default component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.ui.transaction_details.CopyClickListener;

public abstract class DetailTransactionBinding extends ViewDataBinding {
    @NonNull
    public final TextView textAmount;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView statusTextView;
    @NonNull
    public final TextView copyableTextView;
    @NonNull
    public final TextView typeTextView;
    @NonNull
    public final TextView descriptionTextView;
    /**
     * Null until setTransaction runs; what is shown from it depends on the subclass.
     */
    @Bindable
    protected TransactionObject mTransaction;
    /**
     * Typed as CopyClickListener, not a view model class.
     */
    @Bindable
    protected CopyClickListener mViewModel;

    /**
     * Fields are filled by argument position, not by matching name. statusTextView takes textCode,
     * copyableTextView takes textStatus, typeTextView takes textTitle and descriptionTextView
     * takes textContent, so a subclass must pass views in the parameter order shown.
     */
    protected DetailTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textAmount, TextView textContent, TextView textDateHeader, TextView textContentHeader,
            TextView textDate, TextView textCode,
            TextView textStatus, TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.statusTextView = textCode;
        this.copyableTextView = textStatus;
        this.typeTextView = textTitle;
        this.descriptionTextView = textContent;
    }

    public abstract void setViewModel(@Nullable CopyClickListener viewModel);

    public abstract void setTransaction(@Nullable TransactionObject transaction);

    @NonNull
    public static DetailTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload with an explicit binding component; it inflates
        // fragment_detail_transaction.
        return inflateInternal(inflater, R.layout.fragment_detail_transaction, root, attachToRoot, bindingComponent);
    }
}
