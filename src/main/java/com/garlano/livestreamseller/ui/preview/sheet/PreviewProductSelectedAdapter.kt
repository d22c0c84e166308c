/*
 * Fills each selected-product row with the image, price, code, name, order number and pin state. A
 * tap on the display button is passed on through the adapter's child-click mechanism. The remove
 * button in the swipe menu closes the menu and sends the row's product to the SwipeCallback given
 * at construction.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.extension.setOnSafeClick
import org.koin.core.component.KoinComponent

class PreviewProductSelectedAdapter(
    list: MutableList<Product>,
    private val listenerSwipeCallBack: SwipeCallback
) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_preview_product_selected_list_vertical, list), KoinComponent {

    interface SwipeCallback {
        fun onRemoveProduct(item: Product?)
    }

    override fun convert(helper: BaseViewHolder?, item: Product?) {
        helper?.getView<ImageView>(R.id.ivProductImage)?.let { ivPreview ->
            Glide.with(mContext).load(item?.imageUrl).into(ivPreview)
        }

        // A missing sale price or price counts as 0.0 here. For example, sale 80 and price 100
        // gives "80 - 100" with the currency unit after each number. Equal values, or a sale price
        // above the price, show only the sale price.
        if ((item?.salePrice ?: 0.0) < (item?.price ?: 0.0)) {
            helper?.setText(
                R.id.tvProductPrice, (
                        TextFormatter.formatFloat(item?.salePrice?.toFloat()) + mContext.getString(R.string.s_currency_unit)
                        + " - " + TextFormatter.formatFloat(item?.price?.toFloat()) + mContext.getString(R.string.s_currency_unit)
                        )
            )
        } else {
            helper?.setText(
                R.id.tvProductPrice,
                (TextFormatter.formatFloat(item?.salePrice?.toFloat()) + mContext.getString(R.string.s_currency_unit))
            )
        }

        // The pinned and unpinned cases swap the two setGone flags, so btnDisplaying and
        // btnDisplay are always set to opposite states.
        if (item?.pinStatus == PinProduct.PIN.content) {
            helper?.setGone(R.id.btnDisplaying, true)
            helper?.setGone(R.id.btnDisplay, false)
        } else {
            helper?.setGone(R.id.btnDisplaying, false)
            helper?.setGone(R.id.btnDisplay, true)
        }

        helper?.setText(R.id.tvProductCode, item?.code.toString())
        helper?.setText(R.id.tvProductName, item?.name)

        helper?.setText(R.id.tvNoOrder, item?.orderNumber.toString())

        // The pin icon takes the same flag as btnDisplaying, so both follow the pin status.
        helper?.setGone(
            R.id.ivPin,
            item?.pinStatus == PinProduct.PIN.content
        )

        // Registers btnDisplay so that its taps reach the host's setOnItemChildClickListener along
        // with the row position.
        helper?.addOnClickListener(R.id.btnDisplay)
        helper?.getView<MaterialButton>(R.id.btnRemove)?.setOnSafeClick {
            // Closes the swipe menu before removing the product, so the row does not stay swiped
            // open. The item used is the one captured when this row was bound.
            helper.getView<EasySwipeMenuLayout>(R.id.esMenuLayout)?.resetStatus()
            listenerSwipeCallBack.onRemoveProduct(item)
        }
    }
}
