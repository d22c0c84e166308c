/*
 * Binds each Product into a list row that shows the Glide-loaded image, price, code and name, the
 * same way the selectable list does. There is no selection state or controller here: every row
 * shows a red delete icon, and this class registers no click listener.
 */
package com.garlano.livestreamseller.ui.product.add

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.Product

class SelectedProductAdapter(
    list: MutableList<Product>?,
) : BaseQuickAdapter<Product, BaseViewHolder>(
    R.layout.item_product_list,
    list
) {

    override fun convert(holder: BaseViewHolder?, item: Product?) {
        holder?.getView<ImageView>(R.id.ivProductImage)?.let {
            Glide.with(mContext).load(item?.imageUrl).into(it)
        }

        // Null prices count as 0.0. A specialPrice of 80 against a price of 100 shows "80<unit> -
        // 100<unit>", while equal or missing prices show the special price alone.
        if ((item?.specialPrice ?: 0.0) < (item?.price ?: 0.0)) {
            holder?.setText(
                R.id.tvProductPrice,
                "${TextFormatter.formatFloat(item?.specialPrice?.toFloat())}${mContext.getString(R.string.s_currency_unit)} - ${
                    TextFormatter.formatFloat(item?.price?.toFloat())
                }${mContext.getString(R.string.s_currency_unit)}"
            )
        } else {
            holder?.setText(
                R.id.tvProductPrice,
                "${TextFormatter.formatFloat(item?.specialPrice?.toFloat())}${mContext.getString(R.string.s_currency_unit)}"
            )
        }
        holder?.setText(R.id.tvProductCode, "${item?.productCode}")
        holder?.setText(R.id.tvProductName, item?.name)

        // The icon is the same for every row and does not depend on the item.
        holder?.setImageResource(R.id.ivCheck, R.drawable.s_ic_delete_red)
    }
}
