package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.features.view.transaction.modelview.WalletLinkInformationItemModelView;

/**
 * Binds item_wallet_link_information: the root is the row (itemContainer), binding_1 to binding_3
 * show the wallet's name, phone and status.
 */
public class ItemWalletLinkInformationBinding extends WalletLinkInformationBinding {
    @NonNull
    private final AppCompatTextView nameView;
    @NonNull
    private final AppCompatTextView phoneView;
    @NonNull
    private final AppCompatTextView statusView;
    private long mDirtyFlags = -1L;

    public ItemWalletLinkInformationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemWalletLinkInformationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.itemContainer.setTag(null);
        this.nameView = (AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        this.phoneView = (AppCompatTextView) bindings[2];
        this.phoneView.setTag(null);
        this.statusView = (AppCompatTextView) bindings[3];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item == variableId) {
            this.mItem = (WalletLinkInformationItemModelView) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(BR.item);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletLinkInformationItemModelView item = mItem;
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, item == null ? null : item.getWalletName());
            TextViewBindingAdapter.setText(this.phoneView, item == null ? null : item.getWalletPhone());
            TextViewBindingAdapter.setText(this.statusView, item == null ? null : item.getWalletStatus());
        }
    }
}
