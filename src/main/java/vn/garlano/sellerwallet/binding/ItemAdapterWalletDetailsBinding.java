/*
 * Declares the binding base for a wallet-details row. It stores the title, balance and description
 * TextViews and a bindable item that a subclass's setItem fills.
 */
package vn.garlano.sellerwallet.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import vn.garlano.sellerwallet.data.data.object.ViewItemWalletDetailsObject;

public abstract class ItemAdapterWalletDetailsBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView descriptionText;

    @Bindable
    protected ViewItemWalletDetailsObject mItem;

    /**
     * Parameters are positional and are matched to the views that a subclass maps from its layout.
     */
    protected ItemAdapterWalletDetailsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, ImageView statusIcon, TextView balanceText,
        TextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.balanceText = balanceText;
        this.descriptionText = descriptionText;
    }

    public abstract void setItem(@Nullable ViewItemWalletDetailsObject item);
}
