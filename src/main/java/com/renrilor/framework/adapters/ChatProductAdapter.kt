/*
 * Binds a list of chat product records to RecyclerView rows that show an image, name, prices,
 * rating, order count, shop name, badge icons and a discount label, and lets the user mark rows as
 * selected. Selection is kept in the adapter as a list of product ids. onBindViewHolder reads that
 * list to show or hide each row's overlay. Tapping a row asks the registered listener to select
 * the product, and tapping the overlay asks it to deselect. The adapter changes its id list only
 * when the listener returns true, so clicks do nothing until setListenerSelectProduct has been
 * called.
 */
package com.renrilor.framework.adapters

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.seller.baseui.view.chat.ChatImageView
import com.garlano.sdds_component.sddsComponent.CustomRatingBar
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.helper.NumberFormatter
import com.renrilor.model.ChatProduct

/**
 * Both constructor values are nullable. A null list gives zero rows, and a null context makes
 * onBindViewHolder leave every row unbound.
 */
class ChatProductAdapter(private val mContext: Context?, private val mData: List<ChatProduct>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mListenerSelectProduct: ListenerSelectProduct? = null
    /**
     * Ids of the products the listener accepted as selected. A product with a null productId is
     * stored as 0, so all such products share one selection state.
     */
    private var mListSelectedIds = arrayListOf<Int>()

    /**
     * A null or empty list both yield 0, so RecyclerView never calls onBindViewHolder with an
     * index into a missing list.
     */
    override fun getItemCount() = if (mData != null && mData.isNotEmpty()) mData.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(2131558561, parent, false), itemCount)
    }

    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, index: Int) {

        // If the cast fails, or the product or context is null, the method returns without
        // touching the holder. A recycled row then keeps whatever the previous bind put in it.
        val holder = holderItem as? ViewHolder
        val product = mData?.get(index)
        if (holder != null && product != null && mContext != null) {
            mData?.get(index)?.let {


                // The overlay must be set on every bind, not only in the click handlers. Holders
                // are recycled, so a row left showing the overlay would otherwise appear selected
                // for a different product.
                if (mListSelectedIds.contains(it.productId ?: 0)) {
                    holder.overLay.visibility = View.VISIBLE
                } else {
                    holder.overLay.visibility = View.GONE
                }

                holder.ivProImage?.setImageUrlCenterInside(it.imageUrl)

                holder.tvProductName.text = it.productName

                // With no min/max range, the single final price is formatted with
                // formatFloatWithDots and a fixed suffix character is appended. A null finalPrice
                // is shown as 0.
                if (TextUtils.isEmpty(it.minMaxPrice)) {
                    holder.tvFinalPrice.text = NumberFormatter.formatFloatWithDots(it.finalPrice
                            ?: 0F) + "\u0111"
                } else {
                    holder.tvFinalPrice.text = it.getNormalizedMinMaxPrice()
                }
                // The old price appears only for a strictly positive promotion percent. The
                // original price string is used unless the model reports it as unset, in which
                // case the formatted price field is used.
                if ((it.finalPromotionPercent ?: 0F) > 0F) {
                    holder.tvPrice.visibility = VISIBLE
                    holder.tvPrice.text = if (it.isOriginalPriceUnset()) {
                        NumberFormatter.formatFloatWithDots(it.price
                                ?: 0F) + "\u0111"
                    } else {
                        it.getNormalizedOriginalPrice()
                    }
                    // setPaintFlags replaces the view's paint flags with exactly the
                    // strike-through flag instead of adding it to the existing flags.
                    holder.tvPrice.setPaintFlags(STRIKE_THRU_TEXT_FLAG)

                } else {
                    holder.tvPrice.visibility = GONE
                }

                if ((it.percentStar ?: 0F) > 0F) {
                    holder.crBar.visibility = VISIBLE
                    holder.crBar.rating = it.percentStar ?: 0F
                } else {
                    holder.crBar.visibility = GONE
                }
                // With ratings, the count text is shown and the no-rating text is hidden. Without
                // ratings, the reverse happens, so exactly one of the two is visible.
                if ((it.totalRated ?: 0) > 0) {
                    holder.txtRating.visibility = VISIBLE
                    // The resource string is used as a format pattern, with totalRated as its only
                    // argument.
                    holder.txtRating.text = java.lang.String.format(mContext.resources.getString(2131952905), it.totalRated)
                    holder.txtNoRated.visibility = GONE
                } else {
                    holder.txtRating.visibility = GONE
                    holder.txtNoRated.visibility = VISIBLE
                }

                if ((it.orderCount ?: 0) > 0) {
                    holder.orderCount.visibility = VISIBLE
                    holder.tvBuy.visibility = VISIBLE
                    holder.tvBuy.text = it.orderCount.toString()
                } else {
                    holder.orderCount.visibility = GONE
                    // INVISIBLE rather than GONE keeps tvBuy's space in the layout, while the
                    // order icon beside it collapses.
                    holder.tvBuy.visibility = INVISIBLE
                }

                holder.shopName.text = it.shopName
                if (it.isProductInstallment == 0) {
                    holder.icTraGop.visibility = GONE
                } else {
                    holder.icTraGop.visibility = VISIBLE
                }

                if (it.isReturnExchangeFree == 0) {
                    holder.icFreeDoiTra.visibility = GONE
                } else {
                    holder.icFreeDoiTra.visibility = VISIBLE
                }

                // The icon is hidden only when both flags say no. For example, shippingSupported 0
                // with freeShipping null or "1" still shows it, because freeShipping must be the
                // exact string "0" or "false".
                if (it.shippingSupported == 0 && (it.freeShipping == "0" || it.freeShipping == "false")) {
                    holder.icShippingSupported.visibility = GONE
                } else {
                    holder.icShippingSupported.visibility = VISIBLE
                }

                // The icon is hidden for a null or empty loyaltyPrice and for the exact string
                // "0". A value such as "0.0" still shows it.
                if (TextUtils.isEmpty(it.loyaltyPrice)
                        || it.loyaltyPrice.equals("0")) {
                    holder.icHasLotusPoint.visibility = GONE
                } else {
                    holder.icHasLotusPoint.visibility = VISIBLE
                }

                if (it.brandId == 0) {
                    holder.icBrand.visibility = GONE
                } else {
                    holder.icBrand.visibility = VISIBLE
                }

                if (it.isSecondHand == 0) {
                    holder.icSecondhand.visibility = GONE
                } else {
                    holder.icSecondhand.visibility = VISIBLE
                }

                if (it.isAds == 0) {
                    holder.txtSendoSupported.visibility = GONE
                } else {
                    holder.txtSendoSupported.visibility = VISIBLE
                }

                // This test is != 0 while the old-price test uses > 0. For a percent of -5, the
                // discount block shows "-5%" but the struck-through price stays hidden.
                if ((it.finalPromotionPercent ?: 0F) != 0F) {
                    holder.rlSendoSupported.visibility = VISIBLE

                    // Both branches write the same text and differ only in the icon chosen by
                    // appDiscountPercent. The percent is truncated, so 12.7 is shown as "12%".
                    if (it.appDiscountPercent != 0) {
                        holder.icDiscount.setImageResource(R.drawable.ic_sale_mobile)
                        val percent = it.finalPromotionPercent?.toInt() ?: 0
                        holder.txtDiscountPercent.text = "$percent%"
                    } else {
                        holder.icDiscount.setImageResource(R.drawable.ic_sale)
                        val percent = it.finalPromotionPercent?.toInt() ?: 0
                        holder.txtDiscountPercent.text = "$percent%"
                    }
                } else {
                    holder.rlSendoSupported.visibility = GONE
                }
                // The listeners are reassigned on each bind, so they capture the product and
                // holder of the current bind rather than the ones the view was first created for.
                holder.rootView.setOnClickListener {
                    if (mListenerSelectProduct?.onSelectProduct(product) == true) {
                        // add does not check for an existing id, so the list can hold repeats.
                        // remove drops one occurrence.
                        mListSelectedIds.add(product.productId ?: 0)
                        holder.overLay.visibility = VISIBLE
                    }
                }
                holder.overLay.setOnClickListener {
                    if (mListenerSelectProduct?.onDeSelectProduct(product) == true) {
                        mListSelectedIds.remove(product.productId ?: 0)
                        holder.overLay.visibility = GONE
                    }
                }
            }
        }

    }

    fun setListenerSelectProduct(listenerSelectProduct: ListenerSelectProduct?) {
        this.mListenerSelectProduct = listenerSelectProduct
    }

    /**
     * Only the id list is emptied, and no notify call is made. Overlays already on screen stay
     * visible until their rows are bound again.
     */
    fun clearSelectedProducts() {
        mListSelectedIds.clear()
    }

    /**
     * A return value of true tells the adapter to record the change and toggle the overlay. A
     * return value of false leaves both untouched, so the listener can refuse a selection.
     */
    interface ListenerSelectProduct {
        fun onSelectProduct(product: ChatProduct): Boolean
        fun onDeSelectProduct(product: ChatProduct): Boolean
    }

    /**
     * All child views are looked up once, when the holder is created. onBindViewHolder then only
     * sets their content and visibility.
     */
    inner class ViewHolder(itemView: View, index: Int) : RecyclerView.ViewHolder(itemView) {
        //  Layout
        var rootView = itemView.findViewById<RelativeLayout>(com.renrilor.R.id.ripple)
        var overLay = itemView.findViewById<RelativeLayout>(com.renrilor.R.id.over_lay)
        //  Product Section
        var ivProImage = itemView.findViewById<ChatImageView>(com.renrilor.R.id.ivProImage)
        var icVideoListing = itemView.findViewById<ImageView>(com.renrilor.R.id.icVideoListing)
        var tvProductName = itemView.findViewById<STextView>(com.renrilor.R.id.productName)
        var tvFinalPrice = itemView.findViewById<STextView>(com.renrilor.R.id.pro_final_price)
        var tvPrice = itemView.findViewById<STextView>(com.renrilor.R.id.pro_price)
        var crBar = itemView.findViewById<CustomRatingBar>(com.renrilor.R.id.crBar)
        var txtRating = itemView.findViewById<STextView>(com.renrilor.R.id.txtRating)
        var txtNoRated = itemView.findViewById<STextView>(com.renrilor.R.id.txtNoRating)
        var orderCount = itemView.findViewById<ChatImageView>(com.renrilor.R.id.orderCount)
        var tvBuy = itemView.findViewById<STextView>(com.renrilor.R.id.tvBuy)
        var icShopUytin = itemView.findViewById<ImageView>(com.renrilor.R.id.icShopUytin)
        var icSenmall = itemView.findViewById<ImageView>(com.renrilor.R.id.icSenMall)
        var shopName = itemView.findViewById<STextView>(com.renrilor.R.id.shopName)
        var icTraGop = itemView.findViewById<ImageView>(com.renrilor.R.id.icTraGop)
        var icFreeDoiTra = itemView.findViewById<ImageView>(com.renrilor.R.id.icFreeDoiTra)
        var icHasLotusPoint = itemView.findViewById<ImageView>(com.renrilor.R.id.icHasLotusPoint)
        var icShippingSupported = itemView.findViewById<ImageView>(com.renrilor.R.id.icShippingSupported)

        var icBrand = itemView.findViewById<ImageView>(com.renrilor.R.id.icBrand)
        var icSecondhand = itemView.findViewById<ImageView>(com.renrilor.R.id.icSecondhand)

        var txtSendoSupported = itemView.findViewById<STextView>(com.renrilor.R.id.txtSendoSupported)
        var rlSendoSupported = itemView.findViewById<RelativeLayout>(com.renrilor.R.id.rlSendoSupported)
        var icDiscount = itemView.findViewById<ImageView>(com.renrilor.R.id.icDiscount)
        var txtDiscountPercent = itemView.findViewById<STextView>(com.renrilor.R.id.discountPercent)
    }

}
