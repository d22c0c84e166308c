/*
 * Shows the view model's filter list in a RecyclerView and lets the user pick filters before a
 * live session. Tapping a row toggles its selection in the view model, and both LiveData observers
 * refresh the adapter. The apply button sends the current selection to a FilterListener, and the
 * reset button clears it. External callers can trigger either button through onApplyFilter and
 * clickResetButton.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import com.garlano.livestreamseller.ui.preview.sheet.OnFilterResetApplyListener
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.ui.product.filter.FilterAdapter
import com.garlano.livestreamseller.ui.product.filter.FilterViewModel
import com.garlano.livestreamseller.util.extension.onClick

class BeforeLiveFilterProductFragment :
    BaseFragment<FilterViewModel>(FilterViewModel::class),
    OnFilterResetApplyListener {

    /**
     * Must be set through setListener before the apply button fires, or reading this lateinit
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: FilterListener
    private var adapter: FilterAdapter? = null
    private var resetButton: MaterialButton? = null
    private var applyButton: MaterialButton? = null

    companion object {
        fun newInstance(): BeforeLiveFilterProductFragment {
            return BeforeLiveFilterProductFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_preview_filter_product
    }

    override fun setupViews() {
        // bindViews has to run before setupButtons, because the button fields are null until then
        // and the safe calls would attach no click handlers.
        bindViews()
        setupRecyclerView()
        setupButtons()
    }

    private fun bindViews() {
        applyButton = rootView?.findViewById(R.id.btnApplyFilter)
        resetButton = rootView?.findViewById(R.id.btnResetFilter)
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)

            this@BeforeLiveFilterProductFragment.adapter = FilterAdapter(
                arrayListOf(),
                viewModel
            )
            adapter = this@BeforeLiveFilterProductFragment.adapter

            this@BeforeLiveFilterProductFragment.adapter?.setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                viewModel.toggleSelection(this@BeforeLiveFilterProductFragment.adapter?.getItem(position))
            }
        }
    }

    private fun setupButtons() {
        resetButton?.onClick {
            viewModel.clearSelection()
        }

        applyButton?.onClick {
            // toList gives the listener its own list, separate from the view model's live
            // selection; a null selection value reaches the listener as null.
            listener.onFiltersApplied(viewModel.selectedFilters.value?.toList())
        }
    }

    override fun setupObservers() {
        viewModel.filterList.observe(this) {
            // Each new filter list scrolls back to the top before its data replaces the old rows.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            adapter?.setNewData(it)
        }
        viewModel.selectedFilters.observe(this) {
            // Any selection change redraws every row, not only the toggled one.
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Goes through the button's own click handler, so it does nothing if the views were never
     * bound.
     */
    fun clickResetButton() {
        resetButton?.performClick()
    }

    fun setListener(listener: FilterListener) {
        this.listener = listener
    }

    override fun onApplyFilter() {
        applyButton?.performClick()
    }

    interface FilterListener {
        fun onFiltersApplied(filters: List<FilterItem>?)
    }
}
