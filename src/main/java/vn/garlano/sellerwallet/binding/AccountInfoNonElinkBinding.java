/*
 * Declares the binding base for the account header used without a linked wallet. It holds the shop
 * name, email and avatar TextViews, plus a bindable shop-info value that a subclass's setShopInfo
 * fills.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;

public abstract class AccountInfoNonElinkBinding extends ViewDataBinding {
    @NonNull
    public final TextView shopNameText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView avatarText;

    @Bindable
    protected ShopInfoObject mShopInfo;

    /**
     * The three TextViews arrive in positional order from a subclass's view mapping and are stored
     * as given.
     */
    protected AccountInfoNonElinkBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView shopNameText, TextView emailText,
        TextView avatarText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shopNameText = shopNameText;
        this.emailText = emailText;
        this.avatarText = avatarText;
    }

    public abstract void setShopInfo(@Nullable ShopInfoObject shopInfo);
}
