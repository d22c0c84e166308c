/*
 * Displays a vertical list of products and lets the user pin one of them to the top. togglePin
 * flips a row's pin flag; when pinning, it clears every other flag and swaps the row into index 0.
 * A drag is reported by calling setFromPosition and setToPosition, then applyPendingMove, which
 * may rotate the list before redrawing it. convert binds each row's image, price, code, name,
 * one-based row number and pin indicators.
 */
package com.garlano.livestreamseller.ui.product

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.core.util2.TextFormatter.formatFloat
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.PinProduct
import com.garlano.livestreamseller.data.entity.response.Product
import org.koin.core.component.KoinComponent

class ProductAdapter(
        list: List<Product>?
) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_product_list_vertical, list), KoinComponent {

    /**
     * Drag source and target indices, where -1 means not yet reported; applyPendingMove does
     * nothing until both have been set.
     */
    private var fromPosition = -1
    private var toPosition = -1

    private fun hasPinnedProduct(): Boolean {
        return data.any { it.pinStatus == PinProduct.PIN.content }
    }

    /**
     * Acts only when the drop target is index 0: it rotates indices 0..fromPosition left by one,
     * so the old first item lands at fromPosition. For fromPosition 2 and [a, b, c] the result is
     * [b, c, a]. It reads data[i + 1] for each i below fromPosition, so fromPosition must be less
     * than the list size.
     */
    private fun shiftItems() {
        if (toPosition == 0) {
            val tmp = data[0]
            for (i in 0..fromPosition) {
                data[i] = if (i == fromPosition) tmp else data[i + 1]
            }
        }
    }

    private fun clearPinFlags() {
        for (product in data) {
            product.pinStatus = PinProduct.NO_PIN.content
        }
    }

    /**
     * Swaps row i with row 0 and rewrites each moved product's position field to its new index;
     * for i equal to 0 the list is unchanged.
     */
    private fun swapWithFirst(i: Int) {
        val tmp = getItem(i) as Product
        data[i] = data[0]
        data[i].position = i
        data[0] = tmp
        data[0].position = 0
    }

    /**
     * Unpinning leaves the row where it is. Pinning first clears every flag, so only this row ends
     * up pinned, and then moves it to index 0. Rows 0 and i are both refreshed because either may
     * have changed.
     */
    fun togglePin(i: Int) {
        val item = data[i]
        if (item.pinStatus == PinProduct.PIN.content) {
            item.pinStatus = PinProduct.NO_PIN.content
        } else {
            clearPinFlags()
            item.pinStatus = PinProduct.PIN.content
            swapWithFirst(i)
        }
        notifyItemChanged(0)
        notifyItemChanged(i)
    }

    fun setToPosition(position: Int) {
        toPosition = position
    }

    fun setFromPosition(position: Int) {
        fromPosition = position
    }

    /**
     * The rotation runs only when some product is pinned and the move touches index 0; any other
     * complete move just redraws every row.
     */
    fun applyPendingMove() {
        if (fromPosition != -1 && toPosition != -1) {
            if (hasPinnedProduct() && (fromPosition == 0 || toPosition == 0)) {
                shiftItems()
            }
            notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: Product?) {
        helper?.getView<ImageView>(R.id.ivProductImage)?.let {
            Glide.with(mContext)
                    .load(item?.image)
                    .into(it)
        }

        // Null prices count as 0.0 in this comparison. A range such as "10 unit - 20 unit" appears
        // only when minPrice is below maxPrice; equal prices show the single minPrice.
        if ((item?.minPrice ?: 0.0) < (item?.maxPrice ?: 0.0)) {
            helper?.setText(R.id.tvProductPrice, "${formatFloat(item?.minPrice?.toFloat())}${mContext.getString(R.string.s_currency_unit)} - ${formatFloat(
                    item?.maxPrice?.toFloat())}${mContext.getString(R.string.s_currency_unit)}")
        } else {
            helper?.setText(R.id.tvProductPrice, formatFloat(item?.minPrice?.toFloat()) + mContext.getString(R.string.s_currency_unit))
        }
        helper?.run {
            setText(R.id.tvProductCode, item?.productCode.toString())
            setText(R.id.tvProductName, item?.name)
        }
        helper?.addOnClickListener(R.id.btnMenu)
        // One-based row number taken from the holder's adapter position.
        helper?.setText(R.id.tvNoOrder, (helper.adapterPosition + 1).toString())
        // The flag passed for ivPin is true only for pinned items. The flag for flToggle is false
        // only for a non-null item that is pinned and has toggleStatus 0.
        helper?.setGone(R.id.ivPin,  item?.pinStatus == PinProduct.PIN.content)
        helper?.setGone(R.id.flToggle, !(item != null && item.toggleStatus == 0 && item.pinStatus == PinProduct.PIN.content))
    }
}
