/*
 * Binds each Product into a selectable row: it loads the image with Glide, shows either a price
 * range or a single price, and fills in the code and name. It asks the ProductSelectionController
 * whether the item is selected and whether it is loaded, and uses the answers to pick the checkbox
 * drawable, background and opacity. Only the checkbox gets a child click listener. onProductClick
 * passes toggles to the same controller, except for locked items that are already loaded.
 */
package com.garlano.livestreamseller.ui.product.add

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.extension.getDrawableCompat

class SelectProductAdapter(
    list: MutableList<Product>?,
    private val viewModel: ProductSelectionController,
    private val lockSelected: Boolean? = false
    ) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.fragment_select_product_list_dialog_item,
    list) {

    override fun convert(holder: BaseViewHolder?, item: Product?) {
        holder?.getView<ImageView>(R.id.ivProductImage)?.let {
            Glide.with(mContext).load(item?.imageUrl).into(it)
        }

        // A null price counts as 0.0, so the range only appears when both are set and specialPrice
        // is lower. For example, 80 and 100 give "80<unit> - 100<unit>". Otherwise only
        // specialPrice is shown, even when it equals or exceeds price.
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

        val isSelected = viewModel.isProductSelected(item)

        // The branches are checked in order. A selected item that is locked and loaded gets the
        // disabled check at 0.5 alpha. Any other selected item gets the checked icon on light
        // grey. Unselected items are unchecked on white.
        val (selectedDrawableRes, backgroundColor, alphaValue) = when {
            isSelected && lockSelected == true && viewModel.isProductLoaded(item) -> Triple(
                R.drawable.s_ic_check_disable, R.color.s_white, 0.5f
            )
            isSelected -> Triple(R.drawable.s_ic_checked, R.color.s_very_light_grey, 1f)
            else -> Triple(R.drawable.s_ic_uncheck, R.color.s_white, 1f)
        }

        holder?.setImageDrawable(R.id.ivCheckBox, mContext.getDrawableCompat(selectedDrawableRes))
        holder?.setBackgroundRes(R.id.rootViewSelectProduct, backgroundColor)
        holder?.getView<ConstraintLayout>(R.id.rootViewSelectProduct)?.alpha = alphaValue

        // Only the checkbox view is registered for child clicks, not the whole row.
        holder?.addOnClickListener(R.id.ivCheckBox)
    }

    /**
     * Locked items that are already loaded are ignored, so they cannot be deselected here. Every
     * other item is toggled through the controller.
     */
    fun onProductClick(position: Int) {
        val item = data[position]
        val isProductLoaded = viewModel.isProductLoaded(item)
        if (isProductLoaded && lockSelected == true) {
            return
        }
        viewModel.toggleSelection(item)
    }
}
