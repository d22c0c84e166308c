/*
 * Runs the order-delay screen's logic: it keeps the order, the picked delay date and the typed
 * reason, and pushes order details and confirm-button state into a DelayView. confirmDelay checks
 * the date against the order time cached by onReasonChanged, posts a Delayed action, then saves
 * the order; onDestroy drops the view so later callbacks skip view calls.
 */
package com.garlano.seller.order.features.app.detaildelay

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.seller.order.features.app.OrderActions
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DelayPresenterImpl(private val activity: Activity, private var view: DelayView?) : DelayPresenter {
    /**
     * When true, a finished save broadcasts the order under two global event names before going
     * back.
     */
    var notifyOnUpdate: Boolean = false
    var order: Order? = null
    /**
     * selectDate must run before showOrder. Reading this earlier throws
     * UninitializedPropertyAccessException; confirmDelay without it reports an invalid date.
     */
    private lateinit var currentDate: Date
    /**
     * Order time in epoch milliseconds, set only by onReasonChanged; it stays 0 until then and
     * keeps its last value if parsing throws.
     */
    private var orderTimeMillis: Long = 0
    private var inputText: String = ""

    private fun formatDate(time: Date): String {
        val formater = SimpleDateFormat("dd/MM/yyyy")
        return formater.format(time)
    }

    private fun saveOrder(order: Order) {
        // Runs after the update request; it navigates back only while a view is still attached.
        OrderActions.requestOrderUpdate(activity, order) {
            if (notifyOnUpdate) {
                val bundle = Bundle()
                bundle.putSerializable("order", order)
                GlobalEventObserver.getInstance().sendEvent("order_update_event", bundle)
                GlobalEventObserver.getInstance().sendEvent("global_event", bundle)
            }
            view?.onBack()
        }
    }

    override fun selectDate(dateUpdate: Date) {
        currentDate = dateUpdate
    }

    override fun onReasonChanged(text: String) {
        inputText = text
        try {
            // Re-read on every reason change, and showOrder also triggers it, so confirmDelay sees
            // the shown order's time.
            val orderTime = OrderDateTimeHelper.toDate(order?.orderDateTimestamp)
            orderTimeMillis = orderTime.time
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        if (!TextUtils.isEmpty(text)) {
            view?.enableConfirm()
        } else {
            view?.disableConfirm()
        }
    }

    override fun confirmDelay(delayReason: String) {
        if (!::currentDate.isInitialized) {
            view?.showInvalidDateError()
            return
        }
        val now = Calendar.getInstance()
        now.time = currentDate
        // Clearing both HOUR and HOUR_OF_DAY yields 00:00 whether the picked time was AM or PM.
        now[Calendar.HOUR] = 0
        now[Calendar.MINUTE] = 0
        now[Calendar.SECOND] = 0
        now[Calendar.HOUR_OF_DAY] = 0
        currentDate = now.time
        // Example: for an order at 10:00 on day D, midnight of D is rejected because it is before
        // the order time, while midnight of D+7 is accepted because it is below D+7 10:00, which
        // is 604,800,000 ms after the order.
        val delayTime = currentDate.time
        // The delay date has to lie within seven days after the order date
        if (delayTime in orderTimeMillis..orderTimeMillis + 7 * 86400 * 1000) {
            // The action time goes out in epoch seconds, and the order is saved only after the
            // action request calls back.
            OrderActions.performAction(activity, OrderAction(order?.id!!, order?.buyerName, "Delayed", currentDate.time / 1000, delayReason)) { saveOrder(order!!) }
        } else {
            view?.showInvalidDateError()
        }
    }

    override fun showOrder() {
        order?.let { myOrder ->
            getView()?.showOrderNumber(myOrder.orderNumber)
            getView()?.showCarrierName(myOrder.carrierName)
            getView()?.showStatusName(myOrder.orderStatusName)
            getView()?.showStatusColors(myOrder.orderStatus)
            if (TextUtils.isEmpty(myOrder.trackingNumber)) {
                getView()?.hideTrackingNumber()
            } else {
                getView()?.showTrackingNumber(myOrder.trackingNumber)
            }
            getView()?.showDelayDate(formatDate(currentDate))
            getView()?.showOrderTime(OrderDateTimeHelper.formatTime12h(myOrder.orderDateTimestamp))
            onReasonChanged(inputText)
        }
    }

    override fun onDestroy() {
        view = null
    }

    fun getView(): DelayView? {
        return view
    }
}
