/*
 * Shows one linked wallet's name and phone. mapBindings fills three slots: the root, the tagged
 * name view at index 1, and tvWalletPhone at index 2, found by its id through sViewsWithIds.
 * RowBinding calls bind whenever the item under BR.item is set or everything is invalidated.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinkItemModel;

/** The binding of item_wallet_link: one linked e-wallet; binding_1 shows its name and tvWalletPhone its phone. */
public class ItemWalletLinkBinding extends RowBinding<WalletLinkItemModel> {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 2 must match the cast of bindings[2] in the constructor and fit within the slot
        // count of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.tvWalletPhone, 2);
    }

    @NonNull
    public final AppCompatTextView tvWalletPhone;
    @NonNull
    private final AppCompatTextView nameView;

    public ItemWalletLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemWalletLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, com.garlano.sellerwallet.BR.item);
        ((View) bindings[0]).setTag(null);
        this.nameView = (AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        // tvWalletPhone is found by id rather than by a binding tag, so there is no tag to clear.
        this.tvWalletPhone = (AppCompatTextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void bind(@Nullable WalletLinkItemModel item) {
        // A null item clears both texts.
        TextViewBindingAdapter.setText(nameView, item == null ? null : item.getWalletName());
        TextViewBindingAdapter.setText(tvWalletPhone, item == null ? null : item.getWalletPhone());
    }
}
