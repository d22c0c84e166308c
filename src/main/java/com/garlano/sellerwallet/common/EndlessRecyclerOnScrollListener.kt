package com.garlano.sellerwallet.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView.OnScrollListener that is used to simulate endless scrolling.
 *
 * @param layoutManager An instance of the LayoutManager used by the RecyclerView.
 */
abstract class EndlessRecyclerOnScrollListener(private var layoutManager: LinearLayoutManager?) :
		RecyclerView.OnScrollListener() {
	private var previousTotal = 0 // The total number of items in the dataset after the last load
	private var firstVisibleItem = 0
	private var visibleItemCount = 0 // The number of items currently being displayed.
	private var totalItemCount = 0 // The total number of items in the dataset.
	private var currentPage = 0 // The current offset index of data you have loaded
	private var loading = false // True if we are still waiting for the last set of data to load.
	private var reverseLayout: Boolean? = false
	/**
	 * True while waiting for the item count to grow after a page request; false when the next page
	 * may be requested.
	 */
	private var hasMore = true
	private var enabled = true

	fun reset() {
		previousTotal = 0
		firstVisibleItem = 0
		visibleItemCount = 0
		totalItemCount = 0
		currentPage = 0
		reverseLayout = false
		hasMore = true
		loading = false
		enabled = true
	}

	abstract fun onLoadMore(currentPage: Int)
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
		if (!enabled) {
			return
		}
		visibleItemCount = recyclerView.getChildCount()
		// With no layout manager, the counts read as 0.
		totalItemCount = if (layoutManager == null) 0 else layoutManager!!.itemCount
		firstVisibleItem = if (layoutManager == null) 0 else layoutManager!!.findFirstVisibleItemPosition()
		val lastVisibleItem =
			if (layoutManager == null) 0 else layoutManager!!.findLastVisibleItemPosition()
		// Any growth past previousTotal ends the wait, and the new count becomes the baseline. The
		// first scroll with items counts too, since previousTotal starts at 0.
		if (hasMore && !loading) {
			if (totalItemCount > previousTotal) {
				// The list has now loaded.
				hasMore = false
				previousTotal = totalItemCount
			}
		}
		if (reverseLayout == false) {
			// Example: 20 items, 6 visible, first visible 9: 20 - 6 = 14 <= 9 + 5, so the next
			// page is requested.
			if (!hasMore && totalItemCount - visibleItemCount <= firstVisibleItem + 5) {
				// End has been reached
				currentPage++
				onLoadMore(currentPage)
				// This blocks further requests until itemCount grows past previousTotal.
				hasMore = true
			}
		} else {
			// In a reversed layout, a load is requested near the top, and only while scrolling up
			// (dy < 0).
			if (!hasMore && firstVisibleItem <= visibleItemCount / 2 && dy < 0) {
				currentPage++
				onLoadMore(currentPage)
				hasMore = true
			}
		}
	}

	companion object {
		private val TAG = EndlessRecyclerOnScrollListener::class.java.simpleName
	}
}
