/*
 * Shows a linked wallet's name, phone and status in one row. mapBindings fills four slots: the
 * root LinearLayout, which is handed up as itemContainer, and the three tagged text views.
 * RowBinding calls bind when the item under BR.item is set.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView;

/** Binds item_wallet_link_information: the root is the row (itemContainer), binding_1 to binding_3 show the wallet's name, phone and status. */
public class ItemWalletLinkInformationBinding extends WalletLinkInformationBinding {
    @NonNull
    private final AppCompatTextView nameView;
    @NonNull
    private final AppCompatTextView phoneView;
    @NonNull
    private final AppCompatTextView statusView;

    public ItemWalletLinkInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemWalletLinkInformationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root slot is cast to LinearLayout here, so the layout's root must be one, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, (android.widget.LinearLayout) bindings[0]);
        this.itemContainer.setTag(null);
        this.nameView = (AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        this.phoneView = (AppCompatTextView) bindings[2];
        this.phoneView.setTag(null);
        this.statusView = (AppCompatTextView) bindings[3];
        this.statusView.setTag(null);
        setRootTag(root);
        // This runs after the three text views are assigned so the first bind can write into all
        // of them.
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable WalletLinkInformationItemModelView item) {
        // Each text is taken straight from the item; with a null item, all three are cleared.
        TextViewBindingAdapter.setText(nameView, item == null ? null : item.getWalletName());
        TextViewBindingAdapter.setText(phoneView, item == null ? null : item.getWalletPhone());
        TextViewBindingAdapter.setText(statusView, item == null ? null : item.getWalletStatus());
    }
}
