/*
 * Loads one order from the fragment's arguments into a CancelView, fetches its cancel reasons, and
 * submits the cancel action. init must run first: it creates the reason loader and sets order, and
 * without a usable order it sends the view back. After a successful cancel it requests an order
 * update, then broadcasts the updated order if the arguments asked for it, and calls onBack. A
 * failed cancel only hides the loading overlay. onResume and onDestroy register and remove the
 * keyboard observers.
 */
package com.garlano.seller.order.features.app.detailcancel

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.seller.order.features.app.OrderActions
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.features.model.OrderReason
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper

class OrderCancelPresenter(private val activity: Activity, private var view: CancelView?): CancelPresenter {
    /**
     * Set only by init, so submitCancel needs init to have found an Order; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var order: Order
    /**
     * Read from the boolean argument getOrderFromOrderNumber, false when absent; it decides
     * whether notifyOrderUpdate broadcasts.
     */
    private var shouldNotifyUpdate = false
    private var reasonLoader: CancelReasonRepository? = null

    override fun init(args: Bundle?) {
        reasonLoader = OrderReasonLoader()
        shouldNotifyUpdate = args?.getBoolean("getOrderFromOrderNumber") ?: false
        val obj = args?.getSerializable("order")
        if(obj != null && obj is Order) {
            order = obj
            showOrder()
        } else {
            view?.onBack()
        }
    }

    /**
     * The keyboard events toggle the order header through hideOrderHeader and showOrderHeader.
     */
    override fun onResume() {
        GlobalEventObserver.getInstance().registerObserver("keyboard_up",
            keyboardUpObserver
        )
        GlobalEventObserver.getInstance().registerObserver("keyboard_down",
            keyboardDownObserver
        )
    }

    override fun onDestroy() {
        GlobalEventObserver.getInstance().unregisterObserver("keyboard_up", keyboardUpObserver)
        GlobalEventObserver.getInstance().unregisterObserver("keyboard_down", keyboardDownObserver)
    }

    override fun submitCancel(cancelReason: String, reasonId: String) {
        // The fragment passes the reason name first and the code second, and the action carries
        // the order id, the action name Cancel, then that name and code.
        val action = OrderAction(order.id, "Cancel", cancelReason, reasonId)
        com.garlano.seller.order.action.OrderActions.performAction(activity, action,
            { onCancelSuccess() },
            { onCancelError() }
        )
    }

    fun getCancelView(): CancelView? {
        return view
    }

    private fun showOrder() {
        // For order number 10025 the view shows #10025.
        view?.showOrderNumber("#" + order.orderNumber)
        view?.showCarrierName(order.carrierName)
        view?.showStatusName(order.orderStatusName)
        view?.showStatusColors(order.orderStatus)

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // tracking table.
        if (TextUtils.isEmpty(order.trackingNumber)) {
            view?.hideTrackingNumber()
        } else {
            view?.showTrackingNumber(order.trackingNumber)
        }
        view?.showOrderTime(OrderDateTimeHelper.formatTime12h(order.orderDateTimestamp))
        reasonLoader?.fetchReasons(order.orderNumber, object: CancelReasonRepository.ReasonsCallback {
            override fun onReasonsLoaded(reasons: ArrayList<OrderReason>) {
                // getCancelView reads view when the reasons arrive, not when the request was made.
                getCancelView()?.showReasons(reasons)
            }

            override fun onError(ex: Throwable) {
               getCancelView()?.onError(ex)

            }
        })
    }

    private fun onCancelSuccess() {
        view?.onHideLoading()
        finishWithOrder(order)
    }

    private fun onCancelError() {
        // The screen stays open with the same reason selected, and no order update is requested.
        view?.onHideLoading()
    }

    private fun finishWithOrder(order: Order) {

        // notifyOrderUpdate runs in the completion lambda, so going back waits until
        // requestOrderUpdate calls it.
        OrderActions.requestOrderUpdate(activity, order) {
            notifyOrderUpdate(order)
        }
    }

    private fun notifyOrderUpdate(order: Order) {
        // Both events carry the same bundle, with the order under the key order. The onBack below
        // runs whether or not they are sent.
        if (shouldNotifyUpdate) {
            val bundle = Bundle()
            bundle.putSerializable("order", order)
            GlobalEventObserver.getInstance()
                    .sendEvent("order_update_event", bundle)
            GlobalEventObserver.getInstance()
                    .sendEvent("global_event", bundle)
        }
        view?.onBack()
    }

    // The order header is hidden while the keyboard is shown
    private val keyboardUpObserver = GlobalEventObserver.Observer { data ->
        view?.hideOrderHeader()
    }

    private val keyboardDownObserver = GlobalEventObserver.Observer { data ->
        view?.showOrderHeader()
    }
}
