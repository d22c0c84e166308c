package com.garlano.livestreamseller.ui.preview.sheet

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.a.a.c
import com.chad.library.a.a.d_2
import com.google.android.material.button.MaterialButton
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.garlano.core.util2.TextFormatter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.extension.setOnSafeClick
import org.koin.core.KoinComponent

/**
 * Removal is reported through listenerSwipeCallBack; this adapter does not drop the row itself.
 */
class PreviewProductSelectedAdapter(
    list: MutableList<Product>,
    private val listenerSwipeCallBack: SwipeCallback
) : c<Product, d_2>(R.layout.item_preview_product_selected_list_vertical, list), KoinComponent {

    interface SwipeCallback {
        fun onRemoveProduct(item: Product?)
    }

    override fun o(helper: d_2?, item: Product?) {
        helper?.e<ImageView>(R.id.ivProductImage)?.let { ivPreview ->
            Glide.v(I).v(item?.imageUrl).S0(ivPreview)
        }

        // A missing price counts as 0.0. A range shows only when the sale price is lower:
        // salePrice 80 and price 100 give "80 - 100" with units. Equal prices show the sale price
        // alone.
        if ((item?.salePrice ?: 0.0) < (item?.price ?: 0.0)) {
            helper?.k(
                R.id.tvProductPrice, (
                        TextFormatter.formatFloat(item?.salePrice?.toFloat()) + I.getString(R.string.s_currency_unit)
                        + " - " + TextFormatter.formatFloat(item?.price?.toFloat()) + I.getString(R.string.s_currency_unit)
                        )
            )
        } else {
            helper?.k(
                R.id.tvProductPrice,
                (TextFormatter.formatFloat(item?.salePrice?.toFloat()) + I.getString(R.string.s_currency_unit))
            )
        }

        // The two display buttons always get opposite flags, set by whether pinStatus equals PIN's
        // content.
        if (item?.pinStatus == PinProduct.PIN.content) {
            helper?.h(R.id.btnDisplaying, true)
            helper?.h(R.id.btnDisplay, false)
        } else {
            helper?.h(R.id.btnDisplaying, false)
            helper?.h(R.id.btnDisplay, true)
        }

        // A null code or orderNumber becomes the text "null", because toString is called on the
        // nullable value.
        helper?.k(R.id.tvProductCode, item?.code.toString())
        helper?.k(R.id.tvProductName, item?.name)

        helper?.k(R.id.tvNoOrder, item?.orderNumber.toString())

        helper?.h(
            R.id.ivPin,
            item?.pinStatus == PinProduct.PIN.content
        )

        helper?.c(R.id.btnDisplay)
        helper?.e<MaterialButton>(R.id.btnRemove)?.setOnSafeClick {
            helper.e<EasySwipeMenuLayout>(R.id.esMenuLayout)?.d()
            // The item passed is the one bound to this row when the click listener was attached.
            listenerSwipeCallBack.onRemoveProduct(item)
        }
    }
}
