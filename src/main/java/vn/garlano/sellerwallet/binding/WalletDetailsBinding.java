/*
 * Declares the binding for fragment_wallet_details, which exposes a single RecyclerView for
 * calling code to fill. Both inflate overloads reach inflateInternal, and the shorter one supplies
 * the default binding component.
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

public abstract class WalletDetailsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected WalletDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static WalletDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static WalletDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // Deprecated overload with an explicit binding component; it inflates
        // fragment_wallet_details.
        return inflateInternal(inflater, R.layout.fragment_wallet_details, root, attachToRoot, bindingComponent);
    }
}
