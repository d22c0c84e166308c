/*
 * Shows the shipment history of one order as a vertical list and, when a carrier is known, a
 * button that opens the shipping info screen. The fragment is a passive view: its no-argument
 * onCreate wires up the views and then passes the arguments to ShipmentDetailPresenter. The
 * presenter decides whether to go back, whether the button shows and what the carrier name is.
 * Later it pushes the fetched statuses back through showStatuses and onHideLoading. The views must
 * exist before the presenter starts, because it changes the button's visibility straight away. The
 * stored carrier name is read only when the button is tapped.
 */
package com.garlano.seller.order.features.app.shipment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.OrderShipmentStatus

class OrderShipmentDetailFragment : SFragment(), ShipmentView {
    private lateinit var shipmentStatuses: ArrayList<OrderShipmentStatus>
    private var shipmentLogList: RecyclerView? = null
    private lateinit var shipmentAdapter: ShipmentStatusAdapter
    private var loadingView: View? = null
    private var carrierName: String? = null
    private var shippingInfoButton: CoreButton? = null
    private var presenter: ShipmentPresenter? = null

    companion object {
        /**
         * One LayoutInfo is shared by the whole class, and createLayoutInfo rewrites its fields
         * and returns that same object each time, so every instance holds the same reference.
         */
        private val defaultLayoutInfo = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_order_shipment_log
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.title = R.string.order_shipment_title
            return defaultLayoutInfo
        }
    }

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    override fun onBack() {
        router.back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Gives the base class the layout id, back button flag and title built by
        // createLayoutInfo.
        layoutInfo = createLayoutInfo()
    }

    private fun initView() {
        // The adapter starts with this empty list, but setData later swaps in a new list. This
        // field then stays empty and does not reflect the rows shown.
        shipmentStatuses = arrayListOf()
        shippingInfoButton = findViewById(R.id.btn_shipping_info) as CoreButton
        shipmentLogList = findViewById(R.id.rv_shipment_log) as RecyclerView
        loadingView = findViewById(R.id.filter_relativeLayout_loading)
        shipmentAdapter = newActivity.applicationContext.let { ShipmentStatusAdapter(it, shipmentStatuses) }
        val linearLayoutManager = LinearLayoutManager(
            newActivity.applicationContext,
            LinearLayoutManager.VERTICAL,
            false
        )
        shipmentLogList?.layoutManager = linearLayoutManager
        shipmentLogList?.adapter = shipmentAdapter
    }

    override fun onCreate() {
        // initView must run first: the presenter touches the shipping info button at once, and
        // showStatuses needs the lateinit adapter.
        initView()
        setupShippingInfoClick()

        presenter = ShipmentDetailPresenter(newActivity, this)
        presenter?.handleArguments(arguments)
    }

    override fun showStatuses(orderShipments: ArrayList<OrderShipmentStatus>) {
        // Replaces the adapter's list reference and rebinds every row.
        shipmentAdapter.setData(orderShipments)
    }

    override fun setCarrierName(nameCarrier: String) {
        // Only stored for the shipping info click; no view changes here.
        carrierName = nameCarrier
    }

    override fun showShippingInfoButton() {
        shippingInfoButton?.visibility = View.VISIBLE
    }

    override fun invokeSendTrackingInformation() {
        // Reports the transport info screen under the same screen name to both trackers.
        GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_transport_info_screen")
        FirebaseTracker.getInstance().logScreenWithShop("order_detail_transport_info_screen", null, null)
    }

    override fun onHideLoading() {
        loadingView?.visibility = View.GONE
    }

    override fun hideShippingInfoButton() {
        shippingInfoButton?.visibility = View.GONE
    }

    private fun setupShippingInfoClick() {
        shippingInfoButton?.setOnClickListener { onShippingInfoClick(this, it) }
    }

    private fun onShippingInfoClick(fragment: OrderShipmentDetailFragment, view: View) {
        val bundle = Bundle()
        // Still null when setCarrierName was never called, i.e. the tracking number or carrier was
        // empty.
        bundle.putString("order_shipping_info", fragment.carrierName)
        fragment.router.startRoute("OrderShippingInfoFragment.class", bundle, false)
        // The tap is logged to both trackers with matching category and action names.
        GoogleAnalyticsTracker.getInstance().sendEvent("order_detail_transport_info", "touch_transport_from_logistics", "touch_transport_from_logistics")
        FirebaseTracker.getInstance().logEvent("touch_transport_from_logistics", "order_detail_transport_info", null, null)
    }
}
