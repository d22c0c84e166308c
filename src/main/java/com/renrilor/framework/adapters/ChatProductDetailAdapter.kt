/*
 * Fills fixed-width product cards from a list of ChatProduct; each card is three sevenths of the
 * screen width. ViewHolder looks up every row view once, and onBindViewHolder then sets the image,
 * name, prices, shop name and a set of badge icons on each bind. Each badge's visibility comes
 * from a nullable flag field on the product. Most flags hide their badge only for an explicit 0,
 * so a null shows it. The rating, order count and buy views are hidden on every bind, and a tap on
 * a card does nothing.
 */
package com.renrilor.framework.adapters

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.seller.baseui.view.chat.ChatImageView
import com.garlano.sdds_component.sddsComponent.CustomRatingBar
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.core.helper.ScreenUtils
import com.renrilor.model.ChatProduct

class ChatProductDetailAdapter(
    private val mContext: Context?,
    private val mData: List<ChatProduct>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        type: Int
    ): ViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(2131558561, viewGroup, false)
        return ViewHolder(v, itemCount)
    }

    /**
     * Looks up all row views once per holder, so binding a row makes no findViewById calls.
     */
    inner class ViewHolder(view: View, itemCount: Int) :
        RecyclerView.ViewHolder(view) {
        var border = view.findViewById<RelativeLayout>(com.renrilor.R.id.border)
        var rootView = view.findViewById<RelativeLayout>(com.renrilor.R.id.ripple)
        var ivProImage = view.findViewById<ChatImageView>(com.renrilor.R.id.ivProImage)
        var icVideoListing = view.findViewById<ImageView>(com.renrilor.R.id.icVideoListing)
        var tvProductName = view.findViewById<STextView>(com.renrilor.R.id.productName)
        var tvFinalPrice = view.findViewById<STextView>(com.renrilor.R.id.pro_final_price)
        var tvPrice = view.findViewById<STextView>(com.renrilor.R.id.pro_price)
        var crBar = view.findViewById<CustomRatingBar>(com.renrilor.R.id.crBar)
        var txtRating = view.findViewById<STextView>(com.renrilor.R.id.txtRating)
        var txtNoRated = view.findViewById<STextView>(com.renrilor.R.id.txtNoRating)
        var orderCount = view.findViewById<ChatImageView>(com.renrilor.R.id.orderCount)
        var tvBuy = view.findViewById<STextView>(com.renrilor.R.id.tvBuy)
        var icShopUytin = view.findViewById<ImageView>(com.renrilor.R.id.icShopUytin)
        var icSenmall = view.findViewById<ImageView>(com.renrilor.R.id.icSenMall)
        var shopName = view.findViewById<STextView>(com.renrilor.R.id.shopName)
        var icTraGop = view.findViewById<ImageView>(com.renrilor.R.id.icTraGop)
        var icFreeDoiTra = view.findViewById<ImageView>(com.renrilor.R.id.icFreeDoiTra)
        var icHasLotusPoint = view.findViewById<ImageView>(com.renrilor.R.id.icHasLotusPoint)
        var icShippingSupported = view.findViewById<ImageView>(com.renrilor.R.id.icShippingSupported)
        var icBrand = view.findViewById<ImageView>(com.renrilor.R.id.icBrand)
        var icSecondhand = view.findViewById<ImageView>(com.renrilor.R.id.icSecondhand)
        var txtSendoSupported = view.findViewById<STextView>(com.renrilor.R.id.txtSendoSupported)
        var rlSendoSupported = view.findViewById<RelativeLayout>(com.renrilor.R.id.rlSendoSupported)
        var icDiscount = view.findViewById<ImageView>(com.renrilor.R.id.icDiscount)
        var txtDiscountPercent = view.findViewById<STextView>(com.renrilor.R.id.discountPercent)
        var leftView = view.findViewById<View>(com.renrilor.R.id.leftView)
    }

    override fun onBindViewHolder(
        holderItem: RecyclerView.ViewHolder,
        position: Int
    ) {
        // A holder of any other type becomes null and is skipped by the check below.
        val holder = if (holderItem is ViewHolder) holderItem else null
        val product: ChatProduct? = mData?.get(position)
        if (holder == null || product == null || mContext == null || mData == null) return
        val data = mData?.get(position) ?: return


        // The cast needs the ripple view's parent to be a RelativeLayout. Multiplying before
        // dividing keeps precision: on a 1080 px screen, 1080 * 3 = 3240, and 3240 / 7 = 462 px.
        val params: RelativeLayout.LayoutParams = holder.rootView.layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth(mContext) * 3 / 7
        holder.rootView.layoutParams = params
        holder.border.visibility = View.VISIBLE
        // An empty listener still makes the border clickable, so it takes taps without doing
        // anything.
        holder.border.setOnClickListener(View.OnClickListener {
        })
        // Only the first card drops its left spacer, so gaps appear only between cards.
        holder.leftView.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.ivProImage?.setImageUrlCenterInside(data.imageUrl)
        holder.tvProductName.text = data.productName
        // When minMaxPrice is null or empty, the single final price is formatted with a "đ"
        // suffix, and a null price shows as 0; otherwise the product's range string is shown.
        if (TextUtils.isEmpty(data.minMaxPrice)) {
            holder.tvFinalPrice.text = NumberFormatter.formatFloat(data.finalPrice ?: 0F) + "đ"
        } else {
            holder.tvFinalPrice.text = data.getNormalizedMinMaxPrice()
        }
        // The struck-through old price appears only for a positive promotion percent; a null
        // percent counts as 0.
        if ((data.finalPromotionPercent ?: 0F) > 0F) {
            holder.tvPrice.visibility = View.VISIBLE
            holder.tvPrice.text = if (data.isOriginalPriceUnset()) {
                (NumberFormatter.formatFloat(data.price ?: 0F) + "đ")
            } else {
                data.getNormalizedOriginalPrice()
            }
            // Assigns the flag value outright rather than combining it, so any other paint flags
            // on this view are cleared.
            holder.tvPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

        } else {
            holder.tvPrice.visibility = View.GONE
        }
        // Rating, order count and buy views are hidden on every bind.
        holder.crBar.visibility = View.GONE
        holder.txtNoRated.visibility = View.GONE
        holder.txtRating.visibility = View.GONE
        holder.orderCount.visibility = View.GONE
        holder.tvBuy.visibility = View.GONE


        holder.shopName.text = data.shopName

        // A null flag shows the icon and only an explicit 0 hides it: installment null or 1 is
        // visible, 0 is gone. The checks below follow the same pattern unless noted.
        if (data.isProductInstallment != null && data.isProductInstallment == 0) {
            holder.icTraGop.visibility = View.GONE
        } else holder.icTraGop.visibility = View.VISIBLE
        if (data.isReturnExchangeFree != null && data.isReturnExchangeFree == 0) {
            holder.icFreeDoiTra.visibility = View.GONE
        } else holder.icFreeDoiTra.visibility = View.VISIBLE
        // Hidden only when shippingSupported is 0 and freeShipping is exactly "0" or "false"; for
        // example, 0 with "1" or with null stays visible.
        if (data.shippingSupported != null && data.shippingSupported == 0 && (data.freeShipping == "0" || data.freeShipping == "false")) {
            holder.icShippingSupported.visibility = (View.GONE)
        } else holder.icShippingSupported.visibility = View.VISIBLE
        // Shown when the string is non-empty and does not start with "0": "120" shows the icon,
        // while "0" and "0.5" hide it.
        if (!TextUtils.isEmpty(data.loyaltyPrice) && !data.loyaltyPrice.orEmpty().startsWith("0")) {
            holder.icHasLotusPoint.visibility = (View.VISIBLE)
        } else holder.icHasLotusPoint.visibility = (View.GONE)
        if (data.brandId != null && data.brandId == 0) {
            holder.icBrand.visibility = View.GONE
        } else holder.icBrand.visibility = View.VISIBLE
        // Reversed from the pattern above: shown only when the flag is exactly 1, and null hides
        // it.
        if (data.isSecondHand != null && data.isSecondHand == 1) {
            holder.icSecondhand.visibility = View.VISIBLE
        } else holder.icSecondhand.visibility = View.GONE
        if (data.isAds != null && data.isAds == 0) {
            holder.txtSendoSupported.visibility = View.GONE
        } else holder.txtSendoSupported.visibility = View.VISIBLE
        // A null percent counts as 0, so the badge stays hidden.
        if ((data.finalPromotionPercent ?: 0F) != 0F) {
            holder.rlSendoSupported.visibility = View.VISIBLE
            // Only the icon depends on appDiscountPercent: exactly 0 picks ic_sale, while null or
            // any other value picks ic_sale_mobile. Negative percents also reach here, and toInt
            // truncates, so 12.7 shows "12%".
            if (data.appDiscountPercent != null && data.appDiscountPercent == 0) {
                holder.icDiscount.setImageResource(R.drawable.ic_sale)
                val discount = data.finalPromotionPercent?.toInt() ?: 0
                holder.txtDiscountPercent.text = (discount.toString()
                        + "%")
            } else {
                holder.icDiscount.setImageResource(R.drawable.ic_sale_mobile)
                val discount = data.finalPromotionPercent?.toInt() ?: 0
                holder.txtDiscountPercent.text =
                    (discount.toString()
                            + "%")
            }
        } else holder.rlSendoSupported.visibility = View.GONE
    }

    /**
     * A null or empty list gives zero cards.
     */
    override fun getItemCount(): Int {
        return if (mData != null && !mData.isEmpty()) {
             mData.size
        } else 0
    }
}
