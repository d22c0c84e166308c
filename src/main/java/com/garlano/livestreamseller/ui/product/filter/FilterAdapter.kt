/*
 * Binds each filter item to a row showing its name and a radio icon whose state comes from the
 * shared view model's selection.
 */
package com.garlano.livestreamseller.ui.product.filter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.util.extension.getDrawableCompat

class FilterAdapter(
        list: List<FilterItem>?,
        private val viewModel: FilterViewModel
) : BaseQuickAdapter<FilterItem, BaseViewHolder>(R.layout.item_filter_modal_bottom_sheet, list) {
    override fun convert(holder: BaseViewHolder?, item: FilterItem?) {
        // Selection is matched through isSelected at bind time, so the icon changes only when the
        // row is rebound, as after notifyDataSetChanged in the fragment.
        val res = if(viewModel.isSelected(item)){
            R.drawable.s_ic_radio_select
        }
        else
            R.drawable.s_ic_radio_unselect
        holder?.setText(R.id.tvTitle,item?.name)
        holder?.setImageDrawable(R.id.ivRadioButton,
            mContext?.getDrawableCompat(res))
    }
}
