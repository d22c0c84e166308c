/*
 * Shows filter groups as expandable sections in a RecyclerView. Each group has a header row, and
 * only an expanded group is followed by one row per option. setFilters takes the groups, marks the
 * options that match the applied values and expands the sort group. Every refresh then flattens
 * the groups into filterDataList, which positions and view types are read from. Tapping a header
 * toggles its group and scrolls a short time later. Tapping an option makes it the only selected
 * one in its group. applyFilterState and resetFilter change the applied values, which setFilters
 * reads.
 */
package com.garlano.seller.sku.features.fragments.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.model.FilterData
import com.garlano.seller.baseui.model.FilterModel
import com.garlano.seller.baseui.model.FilterOption
import com.garlano.seller.baseui.model.NewProductStatus
import com.garlano.seller.baseui.model.ProductAvailability
import com.garlano.seller.baseui.model.ProductCategory
import com.garlano.seller.baseui.model.ShippingPackage
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.sku.R
import com.garlano.seller.sku.features.model.NewProductSort
import java.util.concurrent.atomic.AtomicBoolean

class ProductFilterAdapter(
    private var context: Context,
    private var recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val filterModels: ArrayList<FilterModel> = ArrayList()
    /**
     * Flattened rows, rebuilt from filterModels on every refresh; each bind position indexes into
     * this list.
     */
    private val filterDataList: ArrayList<FilterData> = ArrayList()

    /**
     * Expand flag per group. setFilters adds one entry per group, and a header tap flips that
     * entry in place. A group with no entry counts as collapsed.
     */
    private val expandedStates: HashMap<FilterModel, AtomicBoolean> = HashMap()

    private val headerViewType = 0
    private val optionViewType = 1

    /**
     * Applied filter values that isDefaultOption compares options with. The starting values here
     * are the same ones resetFilter restores.
     */
    private var statusId = 99
    private var availabilityId = 1
    private var categoryId = -1
    private var sortKey = "created_date_desc"
    private var shippingPackageId = -1

    /**
     * Example: group A with 3 options expanded and group B with 2 options collapsed give 5 rows: A
     * header, A0, A1, A2, B header. Header rows always carry option index 0.
     */
    private fun buildFilterDataList() {
        filterDataList.clear()

        filterModels.forEach {
            filterDataList.add(
                FilterData(it, 0, headerViewType)
            )

            if (isExpanded(it)) {
                for (index in 0 until it.filterOptionList.size) {
                    filterDataList.add(FilterData(it, index, optionViewType))
                }
            }
        }
    }

    private fun refresh() {
        buildFilterDataList()
        // A full rebind is needed because expanding or collapsing changes the row count and shifts
        // every later position.
        notifyDataSetChanged()
    }

    private fun isExpanded(filterModel: FilterModel): Boolean {
        return if (expandedStates[filterModel] == null) {
            false
        } else {
            expandedStates[filterModel]!!.get()
        }
    }

    // Whether the option matches the currently applied filter values.
    private fun isDefaultOption(filterOption: FilterOption): Boolean {
        // An option of any other type never matches.
        return (filterOption is NewProductStatus && filterOption.id == statusId)
                || (filterOption is ProductAvailability && filterOption.id == availabilityId)
                || (filterOption is ProductCategory && filterOption.id == categoryId)
                || (filterOption is NewProductSort && filterOption.key == sortKey)
                || (filterOption is ShippingPackage && filterOption.id == shippingPackageId)
    }

    private fun bindHeader(holder: HeaderViewHolder, filterIndex: Int) {
        val item = getItemAt(filterIndex)
        val filterData = item.filterData

        holder.titleView?.text = filterData.name
        // The label and its colour are reset first because holders are recycled. The loop below
        // then writes the selected option, and if several are selected the last one wins.
        holder.chosenView?.text = ""
        holder.chosenView?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.greyText
            )
        )
        holder.itemView.setOnClickListener(null)

        val isExpand = isExpanded(filterData) ?: false
        holder.indicatorView?.rotation = if (isExpand) {
            180F
        } else {
            90F
        }
        filterData.filterOptionList.forEach {
            if (it.isSelected) {
                holder.chosenView?.text = it.name
                // Grey when the selection equals the applied value, and blue when it differs from
                // it.
                holder.chosenView?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isDefaultOption(it)) R.color.greyText else R.color.filterBlueTxt
                    )
                )
            }
        }

        holder.itemView.setOnClickListener {

            // The new value is true exactly when the group was collapsed. A group with no entry is
            // left unchanged.
            expandedStates[filterData]?.set(expandedStates[filterData]?.get() == false)

            refresh()

            // Posted 100 ms later, after the refresh above. filterIndex is the header's row
            // position.
            ThreadUtils.postDelayed({ scrollAfterExpand(this@ProductFilterAdapter, filterIndex) }, 100)
        }
    }

    // Scrolls so that the options of the toggled header come into view.
    private fun scrollAfterExpand(adapter: ProductFilterAdapter, position: Int) {
        // The RecyclerView must use a LinearLayoutManager, or this cast throws.
        val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val layoutManagerFirstVisibleItemPosition =
            (adapter.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        if (lastVisibleItem <= adapter.filterDataList.size - 1) {
            // Target = last visible + header position − first visible − 1. Example: rows 0–7
            // visible and the header at 5 give 7 + 5 − 0 − 1 = 11.
            adapter.recyclerView.smoothScrollToPosition(lastVisibleItem + position - layoutManagerFirstVisibleItemPosition - 1)
        }
    }

    private fun bindItem(holder: ItemViewHolder, filterIndex: Int) {
        val item = getItemAt(filterIndex)
        val filterOption = item.filterOption

        holder.titleView?.text = filterOption.name

        holder.titleView?.setTextColor(
            ContextCompat.getColor(
                context,
                if (filterOption.isSelected) R.color.filterBlueTxt else R.color.blackText
            )
        )

        // INVISIBLE keeps the check mark's space, so the row layout does not shift.
        holder.checkedView?.visibility = if (filterOption.isSelected) View.VISIBLE else View.INVISIBLE

        if (item.filterData.filterOptionList.size > 0) {
            // The divider shows only under the last option of a group, where the group ends.
            if (item.optionPosition == item.filterData.filterOptionList.size - 1) {
                holder.dividerView?.visibility = View.VISIBLE
            } else {
                holder.dividerView?.visibility = View.GONE
            }
        }

        holder.itemView.setOnClickListener {
            // Single choice within a group: all options are cleared, then only the tapped one is
            // set. The holder views are updated directly so the tap shows at once. The header's
            // chosen label changes only when the rebind from notifyDataSetChanged runs. That
            // rebind runs on a later layout pass and reads the flag set below.
            item.filterData.filterOptionList.forEach {
                it.isSelected = false
            }
            notifyDataSetChanged()
            holder.titleView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.filterBlueTxt
                )
            )
            holder.checkedView?.visibility = View.VISIBLE
            filterOption.isSelected = true
        }
    }

    /**
     * Only stores the values. No option flags or rows change until setFilters runs. sortNumber
     * becomes the sort key.
     */
    fun applyFilterState(
        availabilityId: Int,
        statusId: Int,
        categoryId: Int,
        sortNumber: String,
        shippingPackageId: Int

    ) {
        this.categoryId = categoryId
        this.availabilityId = availabilityId
        this.statusId = statusId
        this.sortKey = sortNumber
        this.shippingPackageId = shippingPackageId
    }

    override fun getItemViewType(position: Int): Int {
        return getItemAt(position).viewType
    }

    override fun getItemCount(): Int {
        return filterDataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                bindHeader(holder, position)
            }
            is ItemViewHolder -> {
                bindItem(holder, position)
            }
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the flattened rows.
     */
    fun getItemAt(position: Int): FilterData {
        return filterDataList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header type gets an option row.
        return if (headerViewType == viewType) {
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.component_product_filter_header,
                    parent,
                    false
                )
            )
        } else {
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.component_filter_product_item,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The views are nullable because findViewById returns null when the inflated layout lacks the
     * id.
     */
    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: STextView? =
            itemView.findViewById(R.id.productFilter_textView_title)
        val indicatorView: ImageView? =
            itemView.findViewById(R.id.productFilter_imageView_selectedIndicator)
        val chosenView: STextView? =
            itemView.findViewById(R.id.productFilter_textView_chosen)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: STextView? =
            itemView.findViewById(R.id.tv_filter_name)
        val checkedView: ImageView? =
            itemView.findViewById(R.id.img_checked)

        val dividerView: View? =
            itemView.findViewById(R.id.divider)

    }

    /**
     * Like applyFilterState, this does not touch option flags or rebind anything.
     */
    fun resetFilter() {
        this.statusId = 99
        this.availabilityId = 1
        this.categoryId = -1
        this.sortKey = "created_date_desc"
        this.shippingPackageId = -1
    }

    /**
     * Replaces all groups and clears the expand flags. It then marks as selected only the options
     * that match the applied values, so those values must be set before this call to be reflected.
     * The flags are changed in place on the models passed in. The group whose name equals the
     * str_sort string starts expanded, and every other group starts collapsed.
     */
    fun setFilters(filterList: List<FilterModel>) {
        filterModels.clear()
        expandedStates.clear()

        filterModels.addAll(filterList)

        filterList.forEach { model ->
            model.filterOptionList.forEach {
                it.isSelected = false

                if (isDefaultOption(it)) {
                    it.isSelected = true
                }
            }

            if (model.name == context.getString(R.string.str_sort)) {
                expandedStates[model] = AtomicBoolean(true)
            } else {
                expandedStates[model] = AtomicBoolean(false)
            }

        }

        refresh()
    }

}
