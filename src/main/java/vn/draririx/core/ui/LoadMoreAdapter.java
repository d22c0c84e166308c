/*
 * A recycler adapter that can append one extra loading row after its items. enableLoadMore adds
 * that row and resetLoadMore removes it. loadMore raises the loading flag and calls the listener
 * only while the row is present, and onLoadMoreComplete clears the flag. Rows are split by view
 * type, 0 for items and 1 for the loading row, and each type has its own abstract create and bind
 * hooks.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.draririx.core.adapter.BaseRecyclerAdapter;

public abstract class LoadMoreAdapter<HolderClass extends RecyclerView.ViewHolder, T> extends BaseRecyclerAdapter<HolderClass, T> {
    public interface LoadMoreListener {
        void onLoadMore();
    }

    private static final String tag = LoadMoreAdapter.class.getSimpleName();

    private boolean loading;
    /**
     * Either 0 or 1 here: the number of loading rows added to the item count.
     */
    private int loadMoreCount;
    private LoadMoreListener loadMoreListener;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + loadMoreCount;
    }

    /**
     * With 10 items and load more enabled, the count is 11; positions 0..9 return 0 and position
     * 10 returns 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getItems().size()) {
            return 0;
        } else {
            return 1;
        }
    }

    public void onLoadMoreComplete() {
        Log.d(tag, "complete load more...");
        loading = false;
    }

    protected abstract void bindItemViewHolder(HolderClass holder, int position, int viewType);

    protected abstract void bindLoadingViewHolder(HolderClass holder);

    @Override
    public void onBindViewHolder(HolderClass holder, int position) {
        // The base binding runs first, then the type-specific hook; an unknown type is bound as an
        // item.
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            default:
            case 0:
                bindItemViewHolder(holder, position, getItemViewType(position));
                break;
            case 1:
                bindLoadingViewHolder(holder);
                break;
        }
    }

    @Override
    public HolderClass onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            default:
            case 0:
                return createItemViewHolder(viewGroup, viewType);
            case 1:
                return createLoadingViewHolder(viewGroup);
        }
    }

    /**
     * Removes the loading row from the count, which also makes later loadMore calls do nothing
     * until enableLoadMore is called again.
     */
    public void resetLoadMore() {
        loadMoreCount = 0;
    }

    protected abstract HolderClass createItemViewHolder(ViewGroup viewGroup, int viewType);

    protected abstract HolderClass createLoadingViewHolder(ViewGroup viewGroup);

    public boolean isLoading() {
        return loading;
    }

    /**
     * Sets loading before notifying, so a scroll listener checking isLoading does not trigger a
     * second request while one is pending.
     */
    public void loadMore() {
        if (loadMoreCount == 1) {
            Log.d(tag, "load more...");
            loading = true;
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void enableLoadMore() {
        this.loadMoreCount = 1;
    }
}
