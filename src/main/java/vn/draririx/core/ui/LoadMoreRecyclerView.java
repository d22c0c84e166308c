/*
 * A RecyclerView that asks its LoadMoreAdapter for more data when scrolling brings the last
 * visible row within visibleThreshold rows of the end. The check runs only with a
 * LinearLayoutManager (or a subclass) and only while the adapter is not already loading.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    private int visibleThreshold = 5;

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initScrollListener();
    }

    private void initScrollListener() {
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int total = linearLayoutManager.getItemCount();
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // The adapter must be a LoadMoreAdapter, or this cast throws on the first
                    // scroll.
                    LoadMoreAdapter adapter = (LoadMoreAdapter) getAdapter();
                    // With 20 rows, the last visible position at 15 and a threshold of 5, 20 <= 20
                    // triggers loadMore; at position 14 it does not.
                    if (!adapter.isLoading() && total <= (lastVisibleItemPosition + visibleThreshold)) {
                        adapter.loadMore();
                    }
                }
            }
        });
    }

    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }
}
