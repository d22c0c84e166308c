/*
 * Reads the order number, tracking number and carrier from the fragment arguments, which decide
 * whether the screen stays and whether the shipping info button shows. It then fetches the order's
 * status list and feeds it to the view. Every view call uses the nullable view, so setting it to
 * null silences later callbacks.
 */
package com.garlano.seller.order.features.app.shipment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.garlano.seller.order.features.model.OrderShipmentStatus
import com.garlano.seller.order.features.app.ResultCallback2

class ShipmentDetailPresenter(private val hostActivity: Activity, var view: ShipmentView?) :
        ShipmentPresenter {

    private lateinit var interactor: ShipmentRepository
    private var orderNumber: String = ""
    private var trackingNumber: String = ""
    private var carrierNameUrl: String = ""

    override fun handleArguments(bundle: Bundle?) {
        orderNumber = bundle?.getString("orderNumber", "") ?: ""
        trackingNumber = bundle?.getString("trackingNumber", "") ?: ""
        carrierNameUrl = bundle?.getString("carrierNameUrl", "") ?: ""

        // With no order number the view goes back and nothing is fetched. With tracking or carrier
        // missing, e.g. tracking "" and carrier set, the button is hidden but the fetch still
        // runs.
        when {
            TextUtils.isEmpty(orderNumber) -> {
                view?.onBack()
                return
            }
            TextUtils.isEmpty(trackingNumber) || TextUtils.isEmpty(carrierNameUrl) -> view?.hideShippingInfoButton()
            else -> {
                view?.setCarrierName(carrierNameUrl)
                view?.showShippingInfoButton()
            }
        }

        interactor = ShipmentRepositoryImpl(hostActivity.applicationContext)
        interactor.fetchShipmentStatus(orderNumber, object : ResultCallback2<ArrayList<OrderShipmentStatus>> {
            override fun onSuccess(data: ArrayList<OrderShipmentStatus>) {
                view?.onHideLoading()
                view?.showStatuses(data)
            }

            // On failure only the loading view is hidden, and the list keeps its empty initial
            // data.
            override fun onError(ex: Throwable) {
                view?.onHideLoading()
            }
        })
    }

}
