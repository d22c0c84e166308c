/*
 * Fills the wallet-links screen from WalletLinkedListViewModel's loading and links LiveData, each
 * watched in its own local field. The bits in mDirtyFlags are 0x1 for loading, 0x2 for links, 0x4
 * for a new view model and 0x8 for a full invalidation. executeBindings tests them with masks, so
 * a change only redraws the views that depend on it.
 */
package com.garlano.sellerwallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.R;
import com.garlano.sellerwallet.common.WalletLinkBindingAdapters;
import com.garlano.sellerwallet.walletlinkedlist.WalletLinkedListViewModel;
import com.garlano.sellerwallet.features.view.wallet.walletlinkedlist.model.WalletLinksModel;

/**
 * Binds activity_wallet_links: the linked e-wallets go into rvWalletLinks, the pull-to-refresh
 * spins while they load, and emptyText (binding_1) shows when there are none.
 */
public class ActivityWalletLinksBinding extends TransactionListBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These views are found by id; the root (slot 0) and emptyText (slot 1) come from binding
        // tags instead, so mapBindings gets 5 slots.
        sViewsWithIds.put(R.id.ivBackWalletLinks, 2);
        sViewsWithIds.put(R.id.srlWalletBalance, 3);
        sViewsWithIds.put(R.id.rvWalletLinks, 4);
    }

    private long mDirtyFlags = -1L;

    public ActivityWalletLinksBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityWalletLinksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The bindings slots go to the base class in the order its constructor takes them, and 2
        // local fields are reserved for the two LiveData.
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[2], (LinearLayout) bindings[0],
                (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3], (AppCompatTextView) bindings[1]);
        // Clears the binding tags on the tagged views once they have been mapped.
        this.listContainer.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sets neither LiveData bit, but it falls inside both masks in executeBindings, so
            // the spinner and the list are both rebound.
            mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is accepted; any other id returns false, telling the caller the layout
        // has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((WalletLinkedListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable WalletLinkedListViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its viewModel property changed, in addition to
        // scheduling the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 maps to bit 0x1 and slot 1 to 0x2; changes from any other slot are ignored.
        if (fieldId == BR._all && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletLinkedListViewModel model = this.viewModel;
        LiveData<Boolean> loading = model == null ? null : model.getLoading();
        LiveData<WalletLinksModel> links = model == null ? null : model.getModelView();
        // Registration runs on every pass, so the LiveData of a replaced view model are observed
        // instead of the old ones.
        updateLiveDataRegistration(0, loading);
        updateLiveDataRegistration(1, links);
        WalletLinksModel value = links == null ? null : links.getValue();
        // 0xd covers loading, a new view model and a full invalidation. A change in loading alone
        // (0x1) passes here but fails the 0xe test below, so the list is not rebound.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null LiveData or a null value stops the spinner.
            refreshLayout.setRefreshing(loading != null && ViewDataBinding.safeUnbox(loading.getValue()));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            WalletLinkBindingAdapters.bindWalletLinkList(recyclerView, value == null ? null : value.getWalletLinks());
            // The empty text shows only when a links value has arrived and its list is empty;
            // before the first value it stays hidden.
            emptyText.setVisibility(value != null && value.getWalletLinks().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
