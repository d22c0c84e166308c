/*
 * Declares the transaction history screen binding and exposes a loading view, the transaction list
 * and the emptyView view for calling code to show, hide and fill. It has no bindable variables.
 * The inflate overloads reach inflateInternal with fragment_transaction_history, and the shorter
 * one uses the default binding component.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.custom_view.WalletLoading;

public abstract class TransactionHistoryBinding extends ViewDataBinding {
    @NonNull
    public final WalletLoading loadingView;
    @NonNull
    public final RecyclerView transactionList;
    /**
     * Typed as a plain View, so callers can use only View methods on it unless they cast.
     */
    @NonNull
    public final View emptyView;

    /**
     * Stores the views exactly as the subclass resolved them; nothing here rebinds them later.
     */
    protected TransactionHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WalletLoading loadingView, RecyclerView transactionList, View emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingView = loadingView;
        this.transactionList = transactionList;
        this.emptyView = emptyView;
    }

    @NonNull
    public static TransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload with an explicit binding component; it inflates
        // fragment_transaction_history.
        return inflateInternal(inflater, R.layout.fragment_transaction_history, root, attachToRoot, bindingComponent);
    }
}
