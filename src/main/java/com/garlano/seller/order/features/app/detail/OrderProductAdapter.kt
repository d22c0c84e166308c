/*
 * Shows the products of an order as rows in a list, for any widget that takes a BaseAdapter.
 * setProducts stores the product list and asks for a redraw. getView then reuses or inflates a
 * row, and its ViewHolder caches the row's child views. getView fills in the image, the
 * description, the SKU and name, the price lines and the combo marker. bindBadges then rebuilds
 * the badge strip and the background. Every visual state is set on each bind, because recycled
 * rows still carry what the last product set.
 */
package com.garlano.seller.order.features.app.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import com.garlano.seller.baseui.view.common.SImageView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.Order

/**
 * The enabled argument is accepted but not read in this class; subclasses such as
 * CheckableOrderAdapter pass it through.
 */
open class OrderProductAdapter(val context: Context, enabled: Boolean) : BaseAdapter() {
    /**
     * Stays empty until setProducts is called, so getCount returns 0 and no rows are drawn before
     * then.
     */
    private var products: List<Order.OrderProduct> = listOf()

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // A new row is inflated only when there is no recycled view; its holder is stored in the
        // tag so later binds can skip findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_order_detail_item, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val item = getItem(position) as Order.OrderProduct
        holder.imageView.setImageUrl(item.thumnail)
        // The description block is shown only for a non-null, non-empty text and is set to GONE
        // otherwise, so a recycled row never keeps an old description.
        if (item.description != null && "" != item.description) {
            holder.descriptionText.text = item.description
            holder.descLayout.visibility = View.VISIBLE
        } else {
            holder.descLayout.visibility = View.GONE
        }
        holder.idText.setText(item.storeSKU + " - " + item.name)
        // For quantity 2 and price 150000 this builds "2 x " plus the formatted price and " đ",
        // with the price part drawn in #333333 through the HTML font tag.
        holder.priceText.setText(Html.fromHtml(item.quantity.toString() + " x <font color=#333333>"
                + NumberFormatter.formatFloat(item.price) + " đ</font>"))
        // The total uses quantityNum, not quantity; quantityNum 2 and price 150000 give 300000
        // before formatting.
        holder.totalPriceText.setText(NumberFormatter.formatFloat(item.quantityNum * item.price) + " đ")
        val comboDiscountStatus: Boolean = item.isComboDiscountStatus

        // A combo product with no parent id (0 or less) shows the combo icon and hides the
        // separator line; every other product shows the line and hides the icon.
        if (comboDiscountStatus && item.comboParentProductId <= 0) {
            holder.comboDiscountIcon.visibility = View.VISIBLE
            holder.lineItem.visibility = View.GONE
        } else {
            holder.comboDiscountIcon.visibility = View.GONE
            holder.lineItem.visibility = View.VISIBLE
        }
        // Badges are bound last because bindBadges also resets the row background.
        bindBadges(item, holder)

        return view
    }

    /**
     * Rebuilds the badge strip from scratch: it adds one icon per flash-deal name and one sub-item
     * icon for combo children. It also chooses between the grey child background and the row's
     * original background.
     */
    private fun bindBadges(product: Order.OrderProduct?, holder: OrderProductAdapter.ViewHolder) {
        // show flash deal badges
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 4, 0)
        // Recycled rows still hold the badges of their last product, so the strip is emptied
        // before any icons are added.
        holder.iconStateLayout.removeAllViews()
        if (product != null) {
            val flashDealTypeNames = product.flashDealTypeNames
            if (flashDealTypeNames != null && flashDealTypeNames.size != 0) {
                holder.iconStateLayout.visibility = View.VISIBLE
                for (iconName in flashDealTypeNames) {
                    // Names equal to ComboDiscount get no badge here; combo state comes from
                    // isComboDiscountStatus instead.
                    if (iconName != "ComboDiscount") {
                        val icon = ImageView(context)
                        icon.setImageResource(getFlashDealIconRes(iconName))
                        icon.layoutParams = params
                        holder.iconStateLayout.addView(icon)
                    }
                }
            }
        }
        val comboDiscountStatus: Boolean = product!!.isComboDiscountStatus
        // A combo product with a positive parent id is a combo child: it gets the sub-item badge
        // and a grey background.
        if (comboDiscountStatus && product.comboParentProductId > 0) {
            holder.iconStateLayout.visibility = View.VISIBLE
            val icon = ImageView(context)
            icon.setImageResource(R.drawable.img_sub_image)
            icon.layoutParams = params
            holder.iconStateLayout.addView(icon)
            holder.parentPanel.setBackgroundResource(R.color.grayFaFa)
        } else {
            // This restores the background captured when the holder was made, which undoes the
            // grey of a recycled child row.
            holder.parentPanel.background = holder.defaultBackground
        }
    }

    /**
     * Maps a flash-deal name to its drawable; any name not listed maps to 0.
     */
    private fun getFlashDealIconRes(iconName: String): Int {
        return when (iconName) {
            "LuckySale" -> R.drawable.lucky_wheel
            "FlashSale" -> R.drawable.flash_sale
            "BulkSale" -> R.drawable.bulk_sale
            "DailyDeal" -> R.drawable.daily_deal
            else -> 0
        }
    }

    override fun getItem(position: Int): Any {
        return products.get(position)
    }

    /**
     * Row ids are plain positions, so an id is not stable when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return products.size
    }

    /**
     * This stores the given list itself instead of a copy, then triggers a full redraw.
     */
    fun setProducts(products: List<Order.OrderProduct>) {
        this.products = products
        notifyDataSetChanged()
    }

    class ViewHolder (private val itemView: View) {
        val parentPanel: View = itemView.findViewById(R.id.parent_panel)
        /**
         * Read once, when the holder is created, before bindBadges can change it, so it keeps the
         * layout's own background.
         */
        val defaultBackground: Drawable? = parentPanel.background
        val checkButton: View = itemView.findViewById(R.id.btn_check)
        val imageView: SImageView = itemView.findViewById(R.id.simageview_item)
        val idText: STextView = itemView.findViewById(R.id.stextview_item_id)
        val descriptionText: STextView = itemView.findViewById(R.id.stextview_item_description)
        val priceText: STextView = itemView.findViewById(R.id.stextview_item_price)
        val totalPriceText: STextView = itemView.findViewById(R.id.txt_total_price)
        val descLayout: View = itemView.findViewById(R.id.llayout_item_desc)
        val lineItem: View = itemView.findViewById(R.id.lineItem)
        val iconStateLayout: LinearLayout = itemView.findViewById(R.id.llIconState)
        val comboDiscountIcon: ImageView = itemView.findViewById(R.id.ivComboDiscount)
    }
}
