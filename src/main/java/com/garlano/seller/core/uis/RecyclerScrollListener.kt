package com.garlano.seller.core.uis

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener for the lists: onScrollUp while the content moves up (the finger drags up),
 * onScrollDown while it moves down, and onLoadMore once the last item is shown.
 */
abstract class RecyclerScrollListener : RecyclerView.OnScrollListener() {

    abstract fun onScrollUp()

    abstract fun onScrollDown()

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            onScrollUp()
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
                onLoadMore()
            }
        } else if (dy < 0) {
            onScrollDown()
        }
    }
}
