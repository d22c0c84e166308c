/*
 * Declares the data-binding surface for the fragment_account_info_lay layout: three bindable
 * variables for a click handler, shop data and wallet data, plus two included bindings for the
 * header and footer. A concrete subclass implements the abstract setters. The static inflate
 * methods hand the layout id to ViewDataBinding.inflateInternal and cast the returned binding to
 * this type.
 */
package vn.garlano.sellerwallet.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoClickHandler;

public abstract class AccountInfoBinding extends ViewDataBinding {
    @Bindable
    protected AccountInfoClickHandler mAccountInfo;
    @Bindable
    protected ShopInfoObject mShopInfo;
    @Bindable
    protected WalletInfoObject mWalletInfo;
    @NonNull
    public final AccountInfoHeadViewModel mHeaderLayout;
    @NonNull
    public final AccountInfoBinding3 mFooterLayout;

    /**
     * The header and footer are bindings of included layouts. Passing each one to
     * setContainedBinding registers it with this binding, so executing this binding's pending
     * bindings also reaches the nested ones.
     */
    protected AccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, AccountInfoHeadViewModel headerLayout, AccountInfoBinding3 footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mHeaderLayout = headerLayout;
        setContainedBinding(this.mHeaderLayout);
        this.mFooterLayout = footerLayout;
        setContainedBinding(this.mFooterLayout);
    }
    public abstract void setAccountInfo(@Nullable AccountInfoClickHandler accountInfo);
    public abstract void setWalletInfo(@Nullable WalletInfoObject walletInfo);
    public abstract void setShopInfo(@Nullable ShopInfoObject shopInfo);

    @NonNull
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The returned binding is looked up by the layout id. It is cast to this type, so the id
        // must belong to a layout whose generated binding extends this class.
        return (AccountInfoBinding)ViewDataBinding.<AccountInfoBinding>inflateInternal(inflater, R.layout.fragment_account_info_lay, root, attachToRoot, component);
    }
}
