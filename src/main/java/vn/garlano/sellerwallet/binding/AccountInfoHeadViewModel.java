/*
 * Declares the data-binding base for the account-info header. A subclass constructor passes in the
 * header's TextViews, and six of them are kept as public fields. The subclass implements the three
 * setters, which store values into the bindable wallet-info and handler fields and then rebind.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;

public abstract class AccountInfoHeadViewModel extends ViewDataBinding {
    @NonNull
    public final TextView linkActionTv;

    @NonNull
    public final TextView kycBadgeTv;

    @NonNull
    public final TextView kycStatusTv;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView elWalletStatusView;

    @NonNull
    public final TextView evrevexIdText;

    /**
     * Read by the concrete subclass each time it recomputes the header. It is set through
     * setWalletInfo, which also marks the binding dirty.
     */
    @Bindable
    protected WalletInfoObject mWalletInfo;

    @Bindable
    protected AccountInfoClickHandler mHandler;

    /**
     * The arguments are positional: a subclass casts entries of its bindings array into this
     * order. Reordering the parameters here would silently bind the wrong views to each field.
     */
    protected AccountInfoHeadViewModel(Object _bindingComponent, View _root, int _localFieldCount,
        TextView linkActionTv, TextView kycBadgeTv, TextView kycStatusTv, TextView phoneText,
        TextView elWalletStatusView, TextView linkStatusLabel, TextView phoneLabel, TextView evrevexIdText,
        TextView evrevexIdLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linkActionTv = linkActionTv;
        this.kycBadgeTv = kycBadgeTv;
        this.kycStatusTv = kycStatusTv;
        this.phoneText = phoneText;
        this.elWalletStatusView = elWalletStatusView;
        this.evrevexIdText = evrevexIdText;
    }

    /**
     * No bindable shop-info field is declared in this class, so each subclass decides what to do
     * with the value.
     */
    public abstract void setShopInfo(@Nullable ShopInfoObject shopInfo);

    public abstract void setWalletInfo(@Nullable WalletInfoObject walletInfo);

    public abstract void setHandler(@Nullable AccountInfoClickHandler handler);
}
