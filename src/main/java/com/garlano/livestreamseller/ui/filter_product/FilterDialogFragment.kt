/*
 * Full-screen dialog that lets the user pick filter items from a list fetched by the view model
 * and hands the choice back to the host activity. setupViews binds views, seeds the view model and
 * selectedItems from the ARG_PRODUCT_FILTER_DATA argument, then wires the adapter and listeners.
 * setupObservers toggles the loading view and fills allItems from filterResult. The item
 * callbacks, the select-all box and the buttons all rewrite both selectedItems and each item's
 * selected flag. Apply passes selectedItems and the select-all state to the activity and
 * dismisses.
 */
package com.garlano.livestreamseller.ui.filter_product

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseDialogFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.util.extension.replaceAll
import com.garlano.livestreamseller.util.widget.LoadingView

class FilterDialogFragment : BaseDialogFragment<FilterProductViewModel>(FilterProductViewModel::class) {
    private var recyclerView: RecyclerView? = null
    private var checkAll: CheckBox? = null
    private var loadingView: LoadingView? = null
    private var resetButton: Button? = null
    private var applyButton: Button? = null
    override fun getLayoutId(): Int = R.layout.fragment_filter_dialog

    private val allItems: MutableList<FilterItem> = mutableListOf()
    private var adapter: FilterProductAdapter? = null
    /**
     * The list sent by Apply; it is seeded in restoreArguments and rebuilt by selectAll,
     * deselectAll and the item callbacks.
     */
    private var selectedItems = arrayListOf<FilterItem>()
    // Set by an item click so that unchecking the select-all box keeps the current selection
    private var ignoreCheckChange = false
    /**
     * The host activity must implement FilterListener; the cast runs on each access.
     */
    private val fragmentListener: FilterListener get() = activity as FilterListener

    override fun setupViews() {
        bindViews()
        restoreArguments()
        setupRecyclerView()
        setupToolbar()
        setListeners()
    }

    override fun setupObservers() {
        viewModel.loading.observe(this) {
            // Only content equal to true shows the loading view; null or false hides it.
            if (it?.peekContent() == true) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.filterResult.observe(this) {
            allItems.clear()
            it?.data?.apply {
                allItems.addAll(this)
            }
            adapter?.notifyDataSetChanged()
            // If every fetched item arrives already selected, the box is ticked; an empty result
            // also passes, since 0 == 0.
            val selected = allItems.filter { item -> item.selected == true }
            if (selected.size == allItems.size) {
                selectAll()
            }
        }

        viewModel.fetchFilterList()
    }

    /**
     * Setting isChecked can run the checkbox listener, which calls back into this method when the
     * box was unchecked.
     */
    private fun selectAll() {
        selectedItems.clear()
        checkAll?.isChecked = true
        allItems.forEach {
            selectedItems.add(it)
            it.selected = true
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * After Reset, Apply sends an empty list with isSelectAll false.
     */
    private fun deselectAll() {
        selectedItems.clear()
        checkAll?.isChecked = false
        allItems.forEach {
            it.selected = false
        }
        adapter?.notifyDataSetChanged()
    }

    private fun applyFilter(list: ArrayList<FilterItem>) {
        // isSelectAll is null when the checkbox view was not found.
        fragmentListener.onFilterApplied(list, checkAll?.isChecked)
        dismiss()
    }

    private fun bindViews() {
        recyclerView = rootView?.findViewById(R.id.rvFilterProduct)
        checkAll = rootView?.findViewById(R.id.cbCheckAll)
        loadingView = rootView?.findViewById(R.id.loadingView)
        resetButton = rootView?.findViewById(R.id.btnReset)
        applyButton = rootView?.findViewById(R.id.btnApply)
    }

    private fun restoreArguments() {
        // A missing argument becomes an empty list, so nothing starts selected.
        val savedSelection = arguments?.getParcelableArrayList<FilterItem>("ARG_PRODUCT_FILTER_DATA") ?: arrayListOf()
        viewModel.filterItems.replaceAll(savedSelection)
        selectedItems.replaceAll(viewModel.filterItems)
    }

    private fun setListeners() {
        // Checked selects everything. Unchecked by the user clears everything. Unchecked while
        // ignoreCheckChange is set keeps the selection and resets the flag.
        checkAll?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectAll()
            } else if (!ignoreCheckChange) {
                deselectAll()
            } else {
                ignoreCheckChange = false
            }
        }

        resetButton?.setOnClickListener {
            deselectAll()
        }

        applyButton?.setOnClickListener {
            applyFilter(selectedItems)
        }
    }

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)

        adapter = FilterProductAdapter(
            allItems,
            object : FilterProductAdapter.OnFilterActionListener {
                // Picking an item replaces the whole selection with that one item, so the box is
                // ticked only when the list holds exactly one item.
                override fun onItemSelected(item: FilterItem, position: Int) {
                    selectedItems.clear()
                    selectedItems.add(item)
                    allItems.forEach {
                        it.selected = false
                    }
                    // Relies on position being the item's index in allItems.
                    allItems[position].selected = true
                    adapter?.notifyDataSetChanged()
                    checkAll?.isChecked = selectedItems.size == allItems.size
                }

                // If the box was ticked, the deselected item becomes the only selection; otherwise
                // the selection ends up empty. Example: with 3 items all ticked, deselecting item
                // 2 leaves selectedItems = [item 2] and unticks the box, since 1 != 3.
                override fun onItemDeselected(item: FilterItem, position: Int) {
                    selectedItems.clear()
                    // Set before the box is unticked so the listener does not call deselectAll and
                    // wipe the item kept below.
                    ignoreCheckChange = true
                    allItems.forEach {
                        it.selected = false
                    }
                    if (checkAll?.isChecked == true) {
                        selectedItems.add(item)
                        allItems[position].selected = true
                    }
                    adapter?.notifyDataSetChanged()
                    checkAll?.isChecked = selectedItems.size == allItems.size
                    ignoreCheckChange = false
                }
            }
        )
        recyclerView?.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbar = rootView?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.apply {
            setNavigationIcon(R.drawable.s_ic_arrow_back)
            title = getString(R.string.s_title_filter_fragment)
            setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    interface FilterListener {
        fun onFilterApplied(selectedFilters: ArrayList<FilterItem>, isSelectAll: Boolean?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(STYLE_NORMAL, R.style.sFullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; this stretches it to fill the
        // screen.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
