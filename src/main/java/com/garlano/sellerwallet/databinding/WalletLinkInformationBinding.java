package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView;

/** The binding of item_wallet_link_information: one e-wallet to top up from or withdraw to. */
public abstract class WalletLinkInformationBinding extends ViewDataBinding {
    /** The whole row, which the adapter makes clickable. */
    @NonNull
    public final LinearLayout itemContainer;

    @Bindable
    @Nullable
    protected WalletLinkInformationItemModelView mItem;

    protected WalletLinkInformationBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout itemContainer) {
        super(bindingComponent, root, localFieldCount);
        this.itemContainer = itemContainer;
    }
}
