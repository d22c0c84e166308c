/* Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (not served): the load-more row's layout. */
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
    public abstract int getLayoutId();
}
