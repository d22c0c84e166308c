/*
 * Shows a list of filters from FilterViewModel and hands the chosen ones to a host through
 * FilterListener. setupViews first finds the reset and apply buttons, then builds the list, then
 * attaches the button actions. Tapping a row toggles that item in the view model. A new
 * selectedFilters value redraws every row, while a new filterList scrolls to the top and replaces
 * the data. onResetFilter and onApplyFilter let an outer container run the same actions as the
 * buttons.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.ui.product.filter.FilterAdapter
import com.garlano.livestreamseller.ui.product.filter.FilterViewModel
import com.garlano.livestreamseller.util.extension.setOnSafeClick
import kotlinx.android.synthetic.main.fragment_preview_filter_product.*

class PreviewFilterProductFragment : BaseFragment<FilterViewModel>(FilterViewModel::class),
    OnFilterResetApplyListener {

    private var filterAdapter: FilterAdapter? = null
    // Must be set through setFilterListener before apply is pressed, because reading an
    // uninitialized lateinit property throws.
    private lateinit var listener: FilterListener
    private var resetButton: MaterialButton? = null
    private var applyButton: MaterialButton? = null

    interface FilterListener {
        fun onFiltersApplied(filters: List<FilterItem?>?)
    }

    companion object {
        fun newInstance() = PreviewFilterProductFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_preview_filter_product
    }

    // bindButtons must run before setupButtonListeners, or both buttons are still null and no
    // click action is attached.
    override fun setupViews() {
        bindButtons()
        setupRecyclerView()
        setupButtonListeners()
    }

    private fun bindButtons() {
        applyButton = rootView?.findViewById(R.id.btnApplyFilter)
        resetButton = rootView?.findViewById(R.id.btnResetFilter)
    }

    private fun setupButtonListeners() {
        resetButton?.setOnSafeClick {
            viewModel.clearSelection()
        }
        applyButton?.setOnSafeClick {
            // toList copies the current selection, so later toggles do not change what the host
            // received; a null selection is passed on as null.
            val listApply = viewModel.selectedFilters.value?.toList()
            listener.onFiltersApplied(listApply)
        }
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        filterAdapter = FilterAdapter(mutableListOf(), viewModel)
        recyclerView.adapter = filterAdapter
        // The item is read from the adapter at the tapped position, so the toggle matches whatever
        // data setNewData last supplied.
        filterAdapter?.setOnItemClickListener { _, _, position ->
            viewModel.toggleSelection(filterAdapter?.getItem(position))
        }
    }

    override fun setupObservers() {
        viewModel.filterList.observe(this) {
            // Scrolls back before swapping the data, so a shorter new list is not shown from an
            // old offset.
            recyclerView.scrollToPosition(0)
            filterAdapter?.setNewData(it)
        }

        // A single toggle can change how any row is drawn, so the whole list is redrawn rather
        // than one position.
        viewModel.selectedFilters.observe(this) {
            filterAdapter?.notifyDataSetChanged()
        }
    }

    fun refreshFilters() {
        viewModel.refresh()
    }

    fun setFilterListener(listener: FilterListener) {
        this.listener = listener
    }

    // performClick runs the same action as a real tap; if the button was not found, nothing
    // happens.
    override fun onResetFilter() {
        resetButton?.performClick()
    }

    override fun onApplyFilter() {
        applyButton?.performClick()
    }
}
