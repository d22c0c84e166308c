/*
 * Binds one Product row of the selection list. Each row shows the image loaded through Glide, a
 * single price or a price range, the code, the name, and a checkbox and background that reflect
 * selection. Selection is not stored in the adapter; each bind asks
 * ProductSelectViewModel.isSelected. That is why the dialog rebinds every row with
 * notifyDataSetChanged when the selected list changes.
 */
package com.garlano.livestreamseller.ui.product.select

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.extension.getDrawableCompat

class SelectProductAdapter(list: MutableList<Product>?, private val viewModel: ProductSelectViewModel) :
    BaseQuickAdapter<Product, BaseViewHolder>(R.layout.fragment_select_product_list_dialog_item, list) {
    override fun convert(holder: BaseViewHolder?, item: Product?) {
        holder?.getView<ImageView>(R.id.ivProductImage)?.let {
            Glide.with(this.mContext).load(item?.imageUrl).into(it)
        }
        // Null prices count as 0.0 here. With min 10.0 and max 25.0 the text is formatFloat(10) +
        // unit + " - " + formatFloat(25) + unit. When min equals or exceeds max, only the min
        // price and unit are shown.
        if ((item?.minPrice ?: 0.0) < (item?.maxPrice ?: 0.0)) {
            holder?.setText(R.id.tvProductPrice,
                TextFormatter.formatFloat(item?.minPrice?.toFloat()) + this.mContext.getString(R.string.s_currency_unit) + " - "
                + TextFormatter.formatFloat(item?.maxPrice?.toFloat()) + this.mContext.getString(R.string.s_currency_unit)
            )
        } else {
            holder?.setText(R.id.tvProductPrice,
                TextFormatter.formatFloat(item?.minPrice?.toFloat()) + this.mContext.getString(R.string.s_currency_unit)
            )
        }

        if (holder != null) {
            // For a null item, toString on the null product code yields the text "null".
            holder.setText(R.id.tvProductCode, item?.productCode.toString())
            holder.setText(R.id.tvProductName, item?.name)
        }

        // The lookup is repeated on each bind, so a row only shows a changed state once it is
        // rebound.
        val isSelected = viewModel.isSelected(item)
        val checkbox = if (isSelected) R.drawable.s_ic_checked else R.drawable.s_ic_uncheck
        val backgroundColor = if (isSelected) R.color.s_very_light_grey else R.color.s_white

        holder?.setImageDrawable(R.id.ivCheckBox, getDrawableCompat(mContext, checkbox))
        holder?.setBackgroundRes(R.id.rootViewSelectProduct, backgroundColor)
    }

}
