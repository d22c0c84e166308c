/*
 * Shows the buyer's name, phone, address and optional note for an Order passed in the arguments.
 * The no-arg onCreate reads the order and leaves through the router if it is missing; otherwise it
 * looks up the views and fills them. Tapping the phone number opens the dialer through
 * OrderActions.dialCustomer.
 */
package com.garlano.seller.order.features.app

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.Order

class OrderInfoFragment : SFragment() {

    private var buyerNameView: TextView? = null
    private var buyerPhoneView: TextView? = null
    private var buyerAddressView: TextView? = null
    private var noteView: TextView? = null
    private var noteWrapper: View? = null
    /**
     * Set only from the "orderInfo" argument; null means the screen has already navigated back.
     */
    private var order: Order? = null

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    private fun bindOrder() {
        order?.let { order ->
            buyerNameView?.text = order.buyerName

            // The phone row shows only when canCallCustomer() allows it and is hidden otherwise.
            if (order.canCallCustomer()) {
                buyerPhoneView?.visibility = View.VISIBLE
                // The number is wrapped in an HTML font tag colored with the trueBlue resource as
                // hex; if context is null the color falls back to 0, giving "#0".
                buyerPhoneView?.text = Html.fromHtml("- <font color='#" + Integer.toHexString(
                    context?.resources?.getColor(R.color.trueBlue) ?: 0
                ) + "'>" + order.buyerPhone + "</font>")
            } else {
                buyerPhoneView?.visibility = View.GONE
            }

            buyerAddressView?.text = order.buyerAddress
            // The note block is hidden when the note is null or empty.
            if (!TextUtils.isEmpty(order.note)) {
                noteWrapper?.visibility = View.VISIBLE
                noteView?.text = order.note
            } else {
                noteWrapper?.visibility = View.GONE
            }
        }
    }

    /**
     * The !! operators hold because this listener is attached only in initView, which runs after
     * the null check on order.
     */
    private fun onCallClick(view: View) {
        OrderActions.dialCustomer(newActivity!!, order!!)
    }

    private fun initView() {
        buyerNameView = findViewById(R.id.customer_name) as TextView
        buyerPhoneView = findViewById(R.id.txt_customer_phone) as TextView
        buyerAddressView = findViewById(R.id.txt_customer_address) as TextView
        noteView = findViewById(R.id.order_description) as TextView
        noteWrapper = findViewById(R.id.description_wrapper)
        buyerPhoneView?.setOnClickListener(::onCallClick)
    }

    private val buyerInfoLayout = LayoutInfo()

    fun getLayoutInfo(): LayoutInfo {
        buyerInfoLayout.layoutId = R.layout.fragment_order_buyer_info
        buyerInfoLayout.showBackBtn = true
        buyerInfoLayout.title = R.string.title_buyer_info
        return buyerInfoLayout
    }

    override fun onCreate() {
        // Uses a safe cast, so an argument that is not an Order is treated the same as a missing
        // one.
        order = arguments?.getSerializable("orderInfo") as? Order

        if (order == null) {
            router.back()
            return
        }

        initView()
        bindOrder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
