/*
 * Lets the user pick product filters from a list fetched through the view model and returns the
 * choice to the caller. Items passed in the starting intent are copied into the view model before
 * the fetch, so matching fetched items come back already marked. When every fetched item is
 * marked, everything is selected. The choice is kept twice: the selected flag on each entry of
 * items, which the adapter draws, and selectedItems, which Apply returns. The check-all box, Reset
 * and the adapter callbacks rewrite both and then refresh the whole list.
 */
package com.garlano.livestreamseller.ui.filter_product

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseLoadingActivity
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.FilterListRes
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.replaceAll
import kotlinx.android.synthetic.main.activity_fillter_product.*

class FilterProductActivity :
    BaseLoadingActivity<FilterProductViewModel>(FilterProductViewModel::class) {
    // Read lazily, so the intent is only parsed on first use in restoreSelection.
    private val args by lazy {
        FilterProductArgs.fromIntent(intent)
    }

    // Shared by reference with the adapter, so it is only cleared and refilled, never reassigned.
    private val items = arrayListOf<FilterItem>()
    private var adapter: FilterProductAdapter? = null
    // Set when the check-all box is unchecked from code, so that the selection is not cleared
    private var ignoreCheckChange = false
    // The list returned by Apply; it starts as the items passed in by the caller.
    private var selectedItems = arrayListOf<FilterItem>()

    override fun initViews() {
        viewModel.loading.observe(this, Observer {
            onLoadingChanged(it)
        })
        viewModel.filterResult.observe(this, Observer {
            onFilterListLoaded(it)
        })
    }

    // Order matters: restoreSelection fills the view model's filterItems before fetchFilterList,
    // because the fetch's success handler reads them to mark fetched items selected.
    override fun initListeners() {
        setToolbarTitle(R.string.s_filter_product)
        restoreSelection()
        viewModel.fetchFilterList()
        setupList()
        bindListeners()
    }

    override fun getLayoutResId(): Int = R.layout.activity_fillter_product

    private fun onLoadingChanged(resource: Resource<Boolean>?) {
        // A null value or true content shows the loading indicator; only false hides it.
        if (resource == null || resource.peekContent()) showLoading() else hideLoading()
    }

    private fun onFilterListLoaded(response: FilterListRes?) {
        items.clear()
        response?.data?.let { items.addAll(it) }
        adapter?.notifyDataSetChanged()
        // An empty response also passes this check, since 0 == 0, and turns check-all on.
        var listBoolean = items.filter { f -> f.selected == true }
        if (listBoolean.size == items.size) {
            selectAll()
        }
    }

    private fun bindListeners() {
        // This also fires when code changes isChecked, including inside selectAll and
        // clearSelection. Setting an unchanged value fires nothing, so each nested call stops
        // after one level.
        cbCheckAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                selectAll()
            } else {
                if (!ignoreCheckChange) {
                    clearSelection()
                }
                ignoreCheckChange = false
            }
        }
        btnApply.setOnClickListener {
            returnResult(selectedItems)
        }
        btnReset.setOnClickListener {
            clearSelection()
        }
    }

    private fun setupList() {
        rvFilterProduct.run {
            layoutManager = LinearLayoutManager(context)
            adapter = FilterProductAdapter(items, object : FilterProductAdapter.OnFilterActionListener {
                override fun onItemSelected(item: FilterItem, position: Int) {
                    // Selecting replaces the whole selection with this one item. With three items,
                    // selectedItems ends with size 1 and check-all off. With a single item,
                    // check-all turns on and the listener runs selectAll.
                    selectedItems.clear()
                    selectedItems.add(item)
                    items.forEach {
                        it.selected = false
                    }
                    items[position].selected = true
                    this@FilterProductActivity.adapter?.notifyDataSetChanged()
                    cbCheckAll.isChecked = selectedItems.size == items.size
                }

                override fun onItemDeselected(item: FilterItem, position: Int) {
                    selectedItems.clear()
                    items.forEach {
                        it.selected = false
                    }
                    // Raised so that unchecking check-all below does not clear the selection built
                    // here. If check-all was on, the tapped item stays as the only selection. For
                    // example, with three items all selected, tapping one leaves just that one
                    // selected and turns check-all off.
                    ignoreCheckChange = true
                    if (cbCheckAll.isChecked) {
                        selectedItems.add(item)
                        items[position].selected = true
                    }

                    this@FilterProductActivity.adapter?.notifyDataSetChanged()
                    cbCheckAll.isChecked = selectedItems.size == items.size
                    ignoreCheckChange = false

                }
            })
            // Inside run, adapter names the RecyclerView's property, so this copies the new
            // adapter into the activity field that the other methods refresh.
            this@FilterProductActivity.adapter = adapter as FilterProductAdapter
        }
    }

    // The caller reads the list under FILTER_SELECTED_LIST_KEY and the check-all state under
    // IS_CHECKED_ALL.
    private fun returnResult(data: ArrayList<FilterItem>) {
        val intent = Intent().putParcelableArrayListExtra(
            "FILTER_SELECTED_LIST_KEY",
            data
        ).putExtra("IS_CHECKED_ALL", cbCheckAll.isChecked)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun restoreSelection() {
        // A missing list from the intent is replaced by an empty one.
        viewModel.filterItems.replaceAll(args.items ?: arrayListOf())
        selectedItems.replaceAll(viewModel.filterItems)
    }


    private fun clearSelection() {
        selectedItems.clear()
        cbCheckAll.isChecked = false
        items.forEach {
            it.selected = false
        }
        adapter?.notifyDataSetChanged()
    }

    // Works on items as they are at call time, so it selects nothing before the fetched list has
    // arrived.
    private fun selectAll() {
        selectedItems.clear()
        cbCheckAll.isChecked = true
        items.forEach {
            selectedItems.add(it)
            it.selected = true
        }
        adapter?.notifyDataSetChanged()
    }

    override fun getToolbar(): Toolbar? {
        return toolbar
    }

}
