/*
 * Abstract binding base for one wallet linked-list row. It forwards the binding component, root
 * and observed-field count to ViewDataBinding and holds a bindable WalletLinkItemModel for a
 * concrete binding to fill.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel;

public abstract class WalletLinkedListItemBaseBinding extends ViewDataBinding {

    protected WalletLinkedListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Bindable
    protected WalletLinkItemModel viewModel;

}
