/*
 * Abstract binding base for a list screen with a swipe-to-refresh RecyclerView and an empty-state
 * text. The constructor publishes the container, list, refresh layout and text view as public
 * final fields for callers to use directly. Subclasses implement setViewModel; getViewModel
 * returns whatever they last stored.
 */
package com.garlano.sellerwallet.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlano.sellerwallet.walletlinkedlist.WalletLinkedListViewModel;

public  abstract class TransactionListBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final AppCompatTextView emptyText;

    /**
     * This field is the only holder of the WalletLinkedListViewModel. It stays null until a
     * subclass's setViewModel assigns it.
     */
    @Bindable
    protected WalletLinkedListViewModel viewModel;

    protected TransactionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     androidx.appcompat.widget.AppCompatImageView imageView,
                                     LinearLayout viewById, RecyclerView list,
                                     SwipeRefreshLayout refreshLayout,
                                     androidx.appcompat.widget.AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is stored once here, in the base constructor, so the public fields are set
        // before any subclass code runs. The image view argument is not kept.
        listContainer = viewById;
        recyclerView = list;
        this.refreshLayout = refreshLayout;
        emptyText = textView;
    }


    /**
     * An implementation is expected to assign viewModel, so that getViewModel reflects the last
     * value set.
     */
    public abstract void setViewModel(@Nullable WalletLinkedListViewModel model);

    @Nullable
    public WalletLinkedListViewModel getViewModel() {
        return viewModel;
    }
}
