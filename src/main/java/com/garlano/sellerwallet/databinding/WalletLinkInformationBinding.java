package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView;

/** The binding of item_wallet_link_information: one e-wallet to top up from or withdraw to. */
public abstract class WalletLinkInformationBinding extends RowBinding<WalletLinkInformationItemModelView> {
    /** The whole row, which the adapter makes clickable. */
    @NonNull
    public final LinearLayout itemContainer;

    protected WalletLinkInformationBinding(Object bindingComponent, View root, LinearLayout itemContainer) {
        super(bindingComponent, root, com.garlano.sellerwallet.BR.item);
        this.itemContainer = itemContainer;
    }
}
