/*
 * Shows an order's products as a checkable list so the seller can pick which ones to split off,
 * next to the order's number, carrier, status, time, tracking code and ship-self section.
 * onCreate(Bundle) installs the page's LayoutInfo from the companion's LayoutProvider. The
 * argument-less onCreate then parses the arguments, leaving the page when no Order is present, and
 * otherwise binds views and renders. Pressing confirm sends a "Splitting" OrderAction through
 * OrderActions.confirmAction. On success the order is refreshed, and finishWithUpdate broadcasts
 * it over GlobalEventObserver (only when fromOrderNumber is set) before going back. The companion
 * functions take the fragment as a parameter and read its private state directly.
 */
package com.garlano.seller.order.features.view.detail

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.module.features.utils.extension.toInt
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.utils.DateUtils2
import com.garlano.seller.order.R
import com.garlano.seller.order.features.app.selection.CheckableOrderAdapter
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetIntro
import com.garlano.seller.order.action.OrderActions
import com.garlano.seller.order.status.StatusColors
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper

/**
 * Order spliting page
 * Get param as 'order'
 */
class OrderSplitingFragmentJV : SFragment() {

    private var listView: ListView? = null
    private var productAdapter: CheckableOrderAdapter? = null
    /**
     * Set only by parseArguments; every later step assumes it is non-null, and onCreate leaves the
     * page when it is null.
     */
    private var order: Order? = null

    private var orderIdText: TextView? = null
    private var carrierText: TextView? = null
    private var timeText: TextView? = null
    private var statusText: TextView? = null
    private var confirmButton: CoreButton? = null

    /**
     * Read from the getOrderFromOrderNumber argument; decides whether finishing broadcasts update
     * events.
     */
    private var fromOrderNumber = false
    private var transportCodeTable: View? = null
    private var transportCodeText: TextView? = null

    companion object {
        val companion = LayoutProvider()

        /**
         * One LayoutInfo instance shared by every fragment of this class; createLayoutInfo mutates
         * and returns it instead of building a new one.
         */
        private val defaultLayoutInfo: LayoutInfo = LayoutInfo()

        /**
         * The same bundle, holding the order under key order, is sent as both order_update_event
         * and global_event; the router goes back whether or not the flag is set.
         */
        private fun finishWithUpdate(fragment: OrderSplitingFragmentJV, order: Order?) {
            if (fragment.fromOrderNumber) {
                val bundle = Bundle()
                bundle.putSerializable("order", order)
                GlobalEventObserver.getInstance().sendEvent("order_update_event", bundle)
                GlobalEventObserver.getInstance().sendEvent("global_event", bundle)
            }
            fragment.router.back()
        }

        /**
         * With no checked ids (an empty list, or a null adapter whose null size becomes 0 via
         * valueOrZero) it only shows the failure toast. Otherwise it builds the action with the
         * order id (0 if missing), the checked ids, isPostOffice and the declarePrice and
         * allowCheck flags as ints, and runs onSplitSuccess once confirmed.
         */
        private fun onSplitClicked(fragment: OrderSplitingFragmentJV, view: View) = with(fragment) {
            val ls = productAdapter?.getCheckedProductIds()
            if ((ls?.size).valueOrZero() > 0) {
                OrderActions.confirmAction(
                        getNewActivity(),
                        OrderAction(order?.id.valueOrZero(), "Splitting",
                                productAdapter?.getCheckedProductIds(), order?.isPostOffice,
                                declarePrice.toInt(), allowCheck.toInt())) { onSplitSuccess(fragment) }
            } else {
                SToast(getContext()).makeFailureView(getString(R.string.fails_split_order_toast))
            }
        }

        /**
         * Starts the refresh first; the refresh callback, not this method, finishes the page.
         */
        private fun onSplitSuccess(fragment: OrderSplitingFragmentJV) {
            fragment.dispatchOrderUpdate(fragment.order)
            SToast(fragment.getContext()).makeSuccessView(fragment.getString(R.string.success_split_order_toast))
        }

        /**
         * Both fragment parameters are the same instance at the call site; the sheet gets the
         * order's doCarrier and is shown in the child fragment manager.
         */
        private fun onDropOffCarrierClick(fragment: OrderSplitingFragmentJV, frag: OrderSplitingFragmentJV, view: View) {
            DropOffBottomSheetFragment.newInstance(fragment.order?.doCarrier)?.show(fragment.childFragmentManager, frag.tag)
        }

        private fun onDropOffInfoClick(fragment: OrderSplitingFragmentJV, frag: OrderSplitingFragmentJV, view: View) {
            DropOffBottomSheetIntro.newInstance()?.show(fragment.childFragmentManager, frag.tag)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Supplies this page's title, layout id and back button through the shared LayoutInfo.
        layoutInfo = companion.createLayoutInfo()
    }

    /**
     * Step order matters: parseArguments must succeed before the adapter reads order.products
     * (asserted non-null with !!), and bindViews must run before renderData, which writes into the
     * bound views.
     */
    override fun onCreate() {
        if (!parseArguments()) {
            router.back()
            return
        }

        listView = findViewById(R.id.listview_item) as ListView
        productAdapter = CheckableOrderAdapter(getContext()!!, false).apply {
            setProducts(order?.products!!)
        }
        listView?.adapter = productAdapter

        // bind views
        bindViews()

        // render data
        renderData()
    }

    override fun getSActionBarAdapter(): SActionBarAdapter? = null


    /**
     * Both flags come from the arguments and are passed as ints into the split action.
     */
    private var allowCheck = false
    private var declarePrice = false
    /**
     * Returns true only when the order argument is an Order; missing boolean keys read as false.
     * The flags are assigned even when this returns false.
     */
    private fun parseArguments(): Boolean {
        val arg = arguments?.getSerializable("order")
        fromOrderNumber = arguments?.getBoolean("getOrderFromOrderNumber").valueOrFalse()

        allowCheck = arguments?.getBoolean("AllowCheckKey") ?: false
        declarePrice = arguments?.getBoolean("DeclarePriceKey") ?: false

        if (arg is Order) {
            order = arg
        }

        return order != null
    }

    private fun renderData() {
        orderIdText?.text = "#${order?.orderNumber}"

        carrierText?.text = order?.carrierName
        statusText?.text = order?.orderStatusName

        // tracking number
        val trackingNo = order?.trackingNumber

        // Tracking row: hidden when the table exists and the number is null, filled when the
        // number is non-empty, and hidden for an empty string. Example: trackingNumber "" skips
        // the first two branches and hides the row.
        if (transportCodeTable != null && trackingNo == null) {
            transportCodeTable?.visibility = View.GONE
        } else if ("" != trackingNo) {
            transportCodeText?.text = trackingNo
        } else {
            transportCodeTable?.visibility = View.GONE
        }

        // set color and background

        statusText?.setBackgroundResource(R.drawable.bg_with_radius)
        // The rounded drawable is set first so the background can be cast to GradientDrawable and
        // tinted; both colors are looked up by status code, with a missing status read as 0.
        val background = statusText?.background
        (background as GradientDrawable).setColor(Color.parseColor(StatusColors.getStatusBackground(order?.orderStatus.valueOrZero())))
        statusText?.setTextColor(Color.parseColor(StatusColors.getStatusForeground(order?.orderStatus.valueOrZero())))

        showOrderDate(order)

        // bind actions
        confirmButton?.setOnClickListener { onSplitClicked(this@OrderSplitingFragmentJV, it) }

        bindShipSelfSection()
    }


    private fun showOrderDate(order: Order?) {
        // Requires a non-null orderDateTimestamp; the !! throws otherwise.
        timeText?.text = OrderDateTimeHelper.formatRelativeTime(order?.orderDateTimestamp!!)
    }

    private fun showDeadlineWarning(dueDate: Long) {
        // Only a positive due date shows the warning toast, which includes that date formatted by
        // DateUtils2.
        if (dueDate > 0)
            showErrorToast("Vui lòng chuyển hàng đến bưu cục trước ${DateUtils2.formatTimestamp(dueDate)} để không bị hủy đơn.")
    }

    private fun showErrorToast(msg: String) {
        SToast(context).makeFailureView(msg)
    }

    private fun bindViews() {
        orderIdText = findViewById(R.id.txt_order_id) as TextView
        carrierText = findViewById(R.id.order_carrier) as TextView
        timeText = findViewById(R.id.order_time) as TextView
        statusText = findViewById(R.id.stextview_item_status) as TextView
        confirmButton = findViewById(R.id.btn_confirm) as CoreButton
        transportCodeTable = findViewById(R.id.table_transport_code)
        transportCodeText = findViewById(R.id.stextview_transport_code) as TextView
    }

    private fun bindShipSelfSection() {
        // When the order allows neither canAction nor isCanProcess, every direct child of the
        // ship-self layout and the address button are disabled. The section is then shown only for
        // isDop orders, a deadline warning appears when deadlinePostOffices is set, and click
        // listeners are attached whether or not the views were disabled.
        if (!order?.canAction.valueOrFalse() && !order?.isCanProcess().valueOrFalse()) {
            val layout = findViewById(R.id.viewShipSelf) as LinearLayout
            for (i in 0 until layout.childCount) {
                val child: View? = layout.getChildAt(i)
                if (child != null)
                    child.isEnabled = false
            }
            val tvAddress = view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)
            tvAddress?.setEnable(false)
        }
        if (order?.isDop().valueOrFalse()) {
            view?.findViewById<View>(R.id.viewShipSelf)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.viewShipSelf)?.visibility = View.GONE
        }

        order?.deadlinePostOffices?.let { showDeadlineWarning(it.toLong()) }

        val tvAddress = view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)
        tvAddress?.setOnClickListener {
            onDropOffCarrierClick(this, this, it)
        }
        val ivInfo = view?.findViewById<ImageView>(R.id.ivInfoShipSelf)
        ivInfo?.setOnClickListener {
            onDropOffInfoClick(this, this, it)
        }
    }


    private fun dispatchOrderUpdate(order: Order?) {
        // Finishes only from the refresh callback, and the events carry the order object passed in
        // here.
        OrderActions.refreshOrder(context, order) { finishWithUpdate(this, order) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class LayoutProvider {
        /**
         * Each call rewrites title, layout id and back-button flag on the shared defaultLayoutInfo
         * and returns that same instance.
         */
        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.title = R.string.order_dividing_page_title
            defaultLayoutInfo.layoutId = R.layout.fragment_order_spliting
            defaultLayoutInfo.showBackBtn = true
            return defaultLayoutInfo
        }
    }
}
