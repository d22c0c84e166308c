/*
 * Binds an ArrayList of product listings to swipeable RecyclerView rows and passes row taps out
 * through an UpProductListener. The init block stores the caller's activity and list.
 * onBindViewHolder fills each row from its listing and wires the click handlers. removeListingById
 * and markUpSucceeded change that same list and then ask for a redraw. markUpSucceeded also posts
 * a delayed reset that clears the succeeded flag on the same row. Taps do nothing until
 * setUpProductListener has supplied a listener.
 */
package com.garlano.seller.sku.category.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daimajia.swipe.SwipeLayout
import com.garlano.seller.baseui.model.ProductListing
import com.garlano.seller.baseui.model.ProductVoucher
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.baseui.util.Utils
import com.garlano.seller.baseui.view.common.PriceTextView
import com.garlano.seller.baseui.view.common.SImageView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.utils.DateUtils2
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.sku.R
import com.garlano.seller.sku.category.brand.ProductStatusColors

/**
 * The list is kept by reference, so every removal here also changes the caller's ArrayList; the
 * activity supplies resources, strings and the context for Glide and toasts.
 */
class ProductListingAdapter(mActivity: Activity, mProductListings: ArrayList<ProductListing>) : RecyclerView.Adapter<ProductListingAdapter.ProductViewHolder>() {

    /**
     * Width left for the price beside the thumbnail: screen width in pixels minus the avatar width
     * and the group's left margin, truncated to Int. For example, 1080 − (240 + 32) gives 808. It
     * is computed once, at construction.
     */
    private val priceTextWidth: Int = (mActivity.resources.displayMetrics.widthPixels - (mActivity.resources.getDimension(R.dimen.di_product_item_avatar_width) + mActivity.resources.getDimension(R.dimen.di_product_item_group_margin_left))).toInt()
    private var activity: Activity
    private var listener: UpProductListener? = null
    private val productListings: ArrayList<ProductListing>
    /**
     * Row index found by the latest markUpSucceeded call, or −1 when no row matched.
     */
    private var positionUp = -1

    /**
     * Row events reach these callbacks only while a listener is set; with a null listener every
     * tap is silently ignored.
     */
    interface UpProductListener {
        fun onItemClick(position: Int, productListing: ProductListing)
        fun onShareClick(productLink: String)
        fun onStatusUpdateClick(productName: String, productId: Long, isStockUnavailable: Boolean)
        /**
         * Called by removeListingById whenever the list is empty after its search.
         */
        fun onListEmpty()
    }

    /**
     * Looks up each child view once per inflated row; each non-null `as` cast throws if the view
     * is missing or has another type in the layout.
     */
    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val swipeLayout = view.findViewById<View>(R.id.itemProduct_swipeLayout_swipe) as SwipeLayout
        val image = view.findViewById<View>(R.id.itemProduct_simpleDrawee_image) as SImageView
        val codeText = view.findViewById<View>(R.id.itemProduct_textView_code) as TextView
        val statusText = view.findViewById<View>(R.id.itemProduct_textView_status) as TextView
        val nameText = view.findViewById<View>(R.id.itemProduct_textView_name) as TextView
        val priceSaleOffText = view.findViewById<View>(R.id.itemProduct_textView_priceSaleOff) as PriceTextView
        val originalPriceText = view.findViewById<View>(R.id.itemProduct_textView_originalPrice) as TextView
        val timeUpText = view.findViewById<View>(R.id.itemProduct_textView_timeUp) as TextView

        /**
         * The following views belong to the panel revealed by swiping: the share action, the stock
         * toggle label and the status-update area.
         */
        val shareLayout = view.findViewById<View>(R.id.swipeItem_linearLayout_productShare) as LinearLayout
        val stockStatusText = view.findViewById<View>(R.id.swipeItem_textView_stockStatus) as TextView
        val statusUpdateLayout = view.findViewById<View>(R.id.swipeItem_relativeLayout_statusUpdate) as RelativeLayout
        val contentLayout = view.findViewById<View>(R.id.itemProduct_linearLayout_content) as LinearLayout


        val stockArrow = view.findViewById<View>(R.id.swipeItem_imageView_stockArrow) as ImageView
        val promotionDateText =
                view.findViewById<View>(R.id.itemProduct_textView_tvDatePromotion) as TextView
        val shippingCarrierImage =
                view.findViewById<View>(R.id.itemProduct_imageView_shippingCarrier) as ImageView
        val voucherImage = view.findViewById<View>(R.id.ivVoucherProductListingItem) as ImageView
    }

    fun setUpProductListener(iUpProductListener: UpProductListener) {
        listener = iUpProductListener
    }

    /**
     * Removes the first listing with the given id, redraws the whole list and shows a success
     * toast naming the product with the on or off label chosen by isOn. An unknown id removes
     * nothing and shows no toast.
     */
    fun removeListingById(id: Long, isOn: Boolean) {

        if (productListings != null) {
            for (i in 0 until productListings.size) {
                val listing = productListings[i]
                if (listing.id == id) {
                    productListings.removeAt(i)
                    notifyDataSetChanged()
                    // The status text is a format string filled with two arguments: the listing's
                    // name, then the on or off label.
                    val str = activity.resources.getString(R.string.str_product_updated_status)
                    val on = activity.resources.getString(R.string.str_product_on)
                    val off = activity.resources.getString(R.string.str_product_off)
                    if (isOn) {
                        val msg = String.format(str, listing.name, on)
                        SToast(activity).makeSuccessView(msg)
                    } else {
                        val msg = String.format(str, listing.name, off)
                        SToast(activity).makeSuccessView(msg)
                    }
                    // Leaving the loop right after removeAt stops it from indexing past the end,
                    // since the range was fixed at the list's old size.
                    break
                }
            }
            // This check runs whether or not a match was found, so a call on an already empty list
            // fires onListEmpty again.
            if (productListings.size == 0) {
                listener?.onListEmpty()
            }
        }
    }

    override fun getItemCount(): Int {
        return productListings.size
    }

    /**
     * positionUp is the row of the product with the model's id; nothing happens when no row has
     * it. It sets the flags so only the succeeded state shows for that row.
     */
    @Synchronized
    fun markUpSucceeded(upSearchModel: UpSearchModel) {
        // indexOfFirst returns −1 when no listing has the model's id, which leaves positionUp at
        // −1.
        positionUp = productListings.indexOfFirst { it.id == upSearchModel.id }
        if (positionUp >= 0) {
            // The delayed Runnable captures this local copy, so the reset targets this row even if
            // a later call changes positionUp.
            val position = positionUp
            val productListing = productListings[positionUp]
            // The new date is what timeUpText shows when the row is rebound by notifyItemChanged.
            productListing.upProductDate = upSearchModel.date
            productListing.setmIsProductUping(false)
            productListing.setmIsUpSucceedShowing(true)
            productListing.setmIsUpFailureShowing(false)
            notifyItemChanged(position)
            // After the 3 * 1000 delay, resetUpSucceedStatus redraws the same position index with
            // the succeeded flag cleared.
            ThreadUtils.postDelayed(Runnable { resetUpSucceedStatus(productListing, this@ProductListingAdapter, position) }, 3 * 1000)
        }
    }

    /**
     * Only the succeeded flag is cleared; the uping and failure flags keep the values
     * markUpSucceeded set.
     */
    private fun resetUpSucceedStatus(productListing: ProductListing, adapter: ProductListingAdapter, position: Int) {
        Logger.error("============================ handler is called for id =" + productListing.id + "=========================")

        productListing.setmIsUpSucceedShowing(false)
        adapter.notifyItemChanged(position)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Holders are recycled, so each view one branch changes is also set in the other branches;
        // otherwise a row would keep a previous listing's visibility or text.
        val productListing = productListings[position]
        holder.image.setImageUrl(productListing.thumnail)
        // A non-empty SKU is upper-cased and prefixed with "MSP: "; a null or empty SKU is passed
        // through unchanged.
        holder.codeText.text = if (!TextUtils.isEmpty(productListing.storeSku)) "MSP: " + productListing.storeSku.toUpperCase() else productListing.storeSku
        holder.statusText.text = if (!TextUtils.isEmpty(productListing.productStatusName)) productListing.productStatusName.toUpperCase() else productListing.productStatusName
        // The status colour comes back as a string; Color.parseColor throws if it cannot parse it.
        val colorResource = ProductStatusColors.getStatusColor(productListing.productStatus)
        holder.statusText.setTextColor(Color.parseColor(colorResource))
        holder.nameText.text = productListing.name

        val stockAvailability = productListing.isStockAvailability

        // A config variant shows one price when finalPriceMax equals finalPriceMin, and then it
        // uses finalPrice, not the min. Otherwise it shows a range. For example, min 100000 and
        // max 150000 give both values, each followed by the price unit, joined by " - ".
        if (productListing.isConfigVariant) {
            holder.priceSaleOffText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            val priceText =
                    if (productListing.finalPriceMax == productListing.finalPriceMin) {
                        NumberFormatter.formatDouble(productListing.finalPrice) + " " + activity.getString(R.string.price_unit)
                    } else {
                        NumberFormatter.formatDouble(productListing.finalPriceMin) + " " + activity.getString(R.string.price_unit) + " - " + NumberFormatter.formatDouble(productListing.finalPriceMax) + " " + activity.getString(R.string.price_unit)
                    }
            holder.priceSaleOffText.setWidthPriceTextView(priceTextWidth)
            holder.priceSaleOffText.text = priceText
            // The min-price text gets a prefix wrapped in a font colour tag and is handed to
            // setTextMinPrice apart from the main price text.
            var priceMinText = NumberFormatter.formatDouble(productListing.finalPriceMin) + " " + activity.getString(R.string.price_unit)
            priceMinText = "<font color='#828282'>Từ </font>$priceMinText"
            holder.priceSaleOffText.setTextMinPrice(priceMinText)
            holder.originalPriceText.visibility = View.GONE
            holder.promotionDateText.visibility = View.GONE
        } else {
            val priceText = NumberFormatter.formatDouble(productListing.finalPrice) + " " + activity.getString(R.string.price_unit)
            holder.priceSaleOffText.text = priceText
            holder.priceSaleOffText.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            // A non-variant shows its original price and promotion end date only while isPromotion
            // is set; otherwise both views are hidden.
            if (productListing.isPromotion) {

                //original price
                val originalPriceText = NumberFormatter.formatDouble(productListing.price) + " " + activity.getString(R.string.price_unit)
                holder.originalPriceText.text = originalPriceText
                holder.originalPriceText.visibility = View.VISIBLE

                //date promotion
                if (productListing.promotionToDate != null && !TextUtils.isEmpty(productListing.promotionToDate)) {
                    holder.promotionDateText.visibility = View.VISIBLE
                    // Reformats the end date from year-month-day to day/month/year for display.
                    val date = DateUtils2.formatDateString(productListing.promotionToDate, "yyyy-MM-dd", "dd/MM/yyyy")
                    holder.promotionDateText.text = "Áp dụng tới $date"
                } else {
                    holder.promotionDateText.visibility = View.GONE
                }
            } else {
                holder.originalPriceText.visibility = View.GONE
                holder.promotionDateText.visibility = View.GONE
            }
        }
        // The carrier logo is loaded with Glide only when shippingImages is non-empty; hiding it
        // otherwise keeps a recycled row from showing an old logo.
        if (!TextUtils.isEmpty(productListing.shippingImages)) {
            holder.shippingCarrierImage.visibility = View.VISIBLE
            Glide.with(activity).load("${productListing.shippingImages}").into(holder.shippingCarrierImage)
        } else {
            holder.shippingCarrierImage.visibility = View.GONE
        }
        holder.timeUpText.text = Utils.getInstance().convertDateToTime(productListing.upProductDate)
        //handler previous swipe view
        holder.swipeLayout.close()

        // Share is visible only for a listing that is in stock, has productStatus equal to 2 and
        // has a product link.
        if (!stockAvailability) {
            holder.shareLayout.visibility = View.GONE
        } else if (productListing.productStatus != 2 || !productListing.hasProductLink()) {
            holder.shareLayout.visibility = View.GONE
        } else {
            holder.shareLayout.visibility = View.VISIBLE
        }
        // The label offers the opposite of the current stock state, so an in-stock row shows the
        // not-available action, which matches the inverted flag sent by the status-update click.
        if (productListing.isStockAvailability) {
            holder.stockStatusText.setText(R.string.str_inform_stock_not_available)
            holder.stockArrow.setBackgroundResource(R.drawable.ic_arrow_left_right)
        } else {
            holder.stockStatusText.setText(R.string.str_inform_stock_available)
            holder.stockArrow.setBackgroundResource(R.drawable.ic_arrow_right_left)
        }
        // A null voucher, or a type that is neither an e-voucher nor a voucher, hides the badge.
        productListing.voucher?.let { voucher ->
            val productType = ProductVoucher.ProductType.from(voucher.productType)
            when {
                productType.isEVoucher() -> {
                    holder.voucherImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.e_voucher))
                    holder.voucherImage.visibility = View.VISIBLE
                }
                productType.isVoucher() -> {
                    holder.voucherImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_voucher_product_listing_48px))
                    holder.voucherImage.visibility = View.VISIBLE
                }
                else -> holder.voucherImage.visibility = View.GONE
            }
        } ?: run {
            holder.voucherImage.visibility = View.GONE
        }
        // adapterPosition is read at tap time, so it reflects moves since binding, while
        // productListing stays the object bound here.
        holder.contentLayout.setOnClickListener {
            if (null != listener) {
                listener!!.onItemClick(holder.adapterPosition, productListing)
            }
        }
        holder.shareLayout.setOnClickListener {
            // Uses the stock value captured at bind time, which is the same condition that made
            // the share view visible.
            if (stockAvailability) {
                listener?.onShareClick(productListing.productLink)
            }
        }
        holder.statusUpdateLayout.setOnClickListener {
            // Sends the inverted availability, which is the stock state this action switches the
            // product to.
            listener?.onStatusUpdateClick(productListing.name, productListing.id, !productListing.isStockAvailability)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_product_listing_item, parent, false)
        return ProductViewHolder(view)
    }

    /**
     * The property initialisers, including priceTextWidth, run before this block because they are
     * declared above it; positionUp is already −1 when it runs.
     */
    init {
        productListings = mProductListings
        activity = mActivity
        positionUp = -1
    }
}
