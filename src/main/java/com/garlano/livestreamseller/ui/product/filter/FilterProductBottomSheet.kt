/*
 * Shows the filter list in a RecyclerView and lets the user toggle filters, keeping the selection
 * in FilterViewModel rather than in the fragment. setupViews seeds the selection from the
 * arguments, then builds the empty view, the list and the close button. setupObservers feeds the
 * loaded list into the adapter and redraws rows when the selection changes. Taps toggle an item
 * through the view model, and applyFilters and the close button report back through a
 * FilterListener that the host sets with setListener.
 */
package com.garlano.livestreamseller.ui.product.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.setOnClick
import kotlinx.android.synthetic.main.filter_modal_bottom_sheet.*
import timber.log.Timber

class  FilterProductBottomSheet : BaseFragment<FilterViewModel>(FilterViewModel::class) {
    private var adapter: FilterAdapter? = null

    private var emptyView: View? = null

    private var emptyTextView: TextView? = null

    interface FilterListener {
        fun onFiltersSelected(filters: ArrayList<FilterItem>?)
        fun onDismiss()
    }

    companion object {
        fun newInstance(
                list: ArrayList<FilterItem>? = arrayListOf(),
        ): FilterProductBottomSheet {
            val args = Bundle()
            return FilterProductBottomSheet().apply {
                arguments = args.apply {
                    // The key must match the one read in loadSelectedFilters; a null list is
                    // stored as-is and later read back as an empty selection.
                    putParcelableArrayList("ARG_FILTER_SELECTED", list)
                }
            }
        }
    }

    private fun loadSelectedFilters() {
        val list = arguments?.getParcelableArrayList<FilterItem>("ARG_FILTER_SELECTED")
        viewModel.setSelected(list ?: arrayListOf())
    }

    private fun setupEmptyView() {
        emptyView = activity?.inflateLayout(
                R.layout.empty_view,
                recyclerView.parent as ViewGroup
        )
        emptyTextView = emptyView?.findViewById(R.id.tvEmptyView)
        emptyTextView?.text = getString(R.string.s_text_cate_not_found)
    }

    private fun updateItems(list: List<FilterItem>?) {
        adapter?.setNewData(list)
    }

    /**
     * Rows read selection through isSelected at bind time, so a full rebind redraws every radio
     * icon after any selection change.
     */
    private fun refreshAdapter(list: ArrayList<FilterItem>?) {
        adapter?.notifyDataSetChanged()
    }

    private fun showEmptyOnLoading(resource: Resource<*>?) {
        // Clearing the data lets the adapter show the empty view built in setupEmptyView in place
        // of the list.
        adapter?.setNewData(null)
        adapter?.setEmptyView(emptyView)
    }

    private fun showEmptyOnError(resource: Resource<*>?) {
        adapter?.setNewData(null)
        adapter?.setEmptyView(emptyView)
    }

    private fun setupCloseButton() {
        btnClose.setOnClick { listener?.onDismiss() }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter =
                FilterAdapter(
                        arrayListOf(),
                        viewModel
                )
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.filter_modal_bottom_sheet
    }

    override fun setupViews() {
        // The selection is seeded before the adapter is created, and the empty view must exist
        // before showEmptyOnLoading or showEmptyOnError pass it to the adapter.
        loadSelectedFilters()
        setupEmptyView()
        setupRecyclerView()
        setupCloseButton()
    }

    override fun setupObservers() {
        viewModel.filterList.observe(this) { list -> updateItems(list) }
        viewModel.selectedFilters.observe(this) { list -> refreshAdapter(list) }
        viewModel.response.observe(this) { resource -> showEmptyOnLoading(resource) }
        viewModel.error.observe(this) { resource -> showEmptyOnError(resource) }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The click position indexes the adapter's current data, so the item is read from this
        // fragment's FilterAdapter rather than from the untyped adapter parameter.
        val item = this.adapter?.getItem(position)
        viewModel.toggleSelection(item)
    }

    fun clearFilters() {
        viewModel.clearSelection()
    }

    fun applyFilters() {
        // Passes the view model's own list object, so a later clearSelection, which clears it in
        // place, also empties what the listener received; with no listener set, nothing happens.
        listener?.onFiltersSelected(viewModel.selectedFilters.value)
    }

    fun resetFilters() {
      Timber.d("Reset")
        viewModel.fetchFilters()
    }

    fun setSelectedFilters(list: ArrayList<FilterItem>?) {
        viewModel.setSelected(list)
    }

    private var listener: FilterListener? = null
    fun setListener(listener: FilterListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
