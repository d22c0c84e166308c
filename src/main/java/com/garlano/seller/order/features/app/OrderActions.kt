/*
 * Sends seller order operations (merge, status actions, detail refresh) to the order API and dials
 * the buyer, logging analytics events alongside. Each request function builds a request from
 * OrderApiProvider, executes it and subscribes one of the nested observers, which turns the
 * response into a success callback or an optional fallback Runnable. The merge and action
 * observers broadcast a "global_event" after every response, whether it succeeded or failed. The
 * update observer copies a freshly parsed Order into the caller's instance before running its
 * callback.
 */
package com.garlano.seller.order.features.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.core.model.SellerResultResponse
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.model.MergeResultResponse
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OrderActions {

    companion object {

        /**
         * Logs one analytics event to both Google Analytics and Firebase for the given action.
         * Nothing is logged when no profile is loaded.
         */
        private fun trackOrderAction(activity: Activity, action: OrderAction) {
            SessionManager.getInstance().loadProfile()?.let { profile ->
                val storeId = SessionManager.getInstance().storeIdString
                val shopName = profile.name
                val actionName: String? = action.action
                var value = ""
                var key = ""
                // Only these four action names map to an event; any other name, or null, leaves
                // key and value empty. For example, "Cancel" yields key "shop_cancel_order" and
                // value "Shop cancel order - <shop name> - <store id>".
                when (actionName) {
                    "Processing" -> {
                        value = "Shop confirm order - $shopName - $storeId"
                        key = "shop_confirm_order"
                    }
                    "Splitting" -> {
                        value = "Shop split order - $shopName - $storeId"
                        key = "shop_split_order"
                    }
                    "Cancel" -> {
                        value = "Shop cancel order - $shopName - $storeId"
                        key = "shop_cancel_order"
                    }
                    "Delayed" -> {
                        value = "Shop delay order - $shopName - $storeId"
                        key = "shop_delay_order"
                    }
                }
                // Skips logging for action names that matched no branch above.
                if (key != "" && value != "") {
                    activity?.let {
                        GoogleAnalyticsTracker.getInstance().sendEvent(
                            "order",
                            key,
                            value
                        )
                        FirebaseTracker.getInstance()
                            .logEvent(
                                key,
                                "order",
                                shopName,
                                storeId
                            )
                    }
                }
            }
        }

        /**
         * The call is tracked only when a profile is loaded, but the dialer opens either way.
         */
        fun dialCustomer(activity: Activity, order: Order) {
            SessionManager.getInstance().loadProfile()?.let { it ->
                val value = "Shop call customer - ${it.name} - ${SessionManager.getInstance().storeIdString}"
                GoogleAnalyticsTracker.getInstance().sendEvent(
                    "order",
                    "shop_call_customer",
                    value
                )
                FirebaseTracker.getInstance().logEvent(
                    "shop_call_customer",
                    "order",
                    it.name,
                    SessionManager.getInstance().storeIdString
                )
            }
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + order.buyerPhone)
            activity.startActivity(intent)
        }

        /**
         * Requests the merge result for orderId. On success the response reaches successCallback
         * through its value field before it runs. On an error or an unsuccessful reply, task runs
         * instead, if given.
         */
        fun mergeOrder(
            context: Context,
            orderId: Long,
            successCallback: TaskHolder,
            task: Runnable?
        ) {
            val request = OrderApiProvider.getInstance().newMergeResultRequest()
            request.setOrderId(orderId)
            // The request runs on the IO scheduler and results are delivered on the Android main
            // thread.
            request.execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(MergeOrderObserver(successCallback, task).setContext(context))
        }

        /**
         * Same as performActionWithFallback with no fallback task.
         */
        fun performAction(activity: Activity, action: OrderAction, successCallback: Runnable) {
            performActionWithFallback(activity, action, successCallback, null)
        }

        /**
         * Submits the action to the API; successCallback runs on a successful reply, and task runs
         * on an error or an unsuccessful reply.
         */
        fun performActionWithFallback(
            activity: Activity,
            action: OrderAction,
            successCallback: Runnable,
            task: Runnable?
        ) {

            val request = OrderApiProvider.getInstance().newOrderActionRequest()
            request.setAction(action)
            request.execute()
                .subscribe(OrderActionObserver(successCallback, task).setContext(activity))
            // Tracking runs as soon as the request is issued, not after it succeeds, so events are
            // logged even for actions that later fail.
            trackOrderAction(activity, action)
        }

        /**
         * Fetches the seller's current view of the order by number and id, and refreshes order in
         * place before running update.
         */
        fun requestOrderUpdate(context: Context, order: Order, update: Runnable) {
            val request = OrderApiProvider.getInstance().newSellerOrderDetailRequest()
            request.setOrderNumber(order.orderNumber)
            request.setOrderId(order.id)
            request.execute()
                .subscribe(OrderUpdateObserver(order, update).setContext(context))
        }

        class MergeOrderObserver(
            private val successCallback: TaskHolder,
            private val task: Runnable?
        ) : CustomizedObserver<MergeResultResponse>() {
            /**
             * Does not call super.onError; it only runs the fallback task.
             */
            override fun onError(e: Throwable) {
                task?.run()
            }

            override fun onNext(t: MergeResultResponse) {
                super.onNext(t)
                // A reply counts as success only when it is flagged successful and has at least
                // one sales order; otherwise it is routed to onError with the server's message.
                if (t.success && t.result.salesOrders.isNotEmpty()) {
                    for (o in t.result.salesOrders) {
                        // Each non-empty shipping contact field overrides the matching buyer or
                        // carrier field on every merged order; null or empty fields leave the
                        // order's own values.
                        if (t.result.shippingContactName != null && t.result.shippingContactName.isNotEmpty()) {
                            o.buyerName = t.result.shippingContactName
                        }
                        if (t.result.shippingContactAddress != null && t.result.shippingContactAddress.isNotEmpty()) {
                            o.buyerAddress = t.result.shippingContactAddress
                        }
                        if (t.result.shippingContactPhone != null && t.result.shippingContactPhone.isNotEmpty()) {
                            o.buyerPhone = t.result.shippingContactPhone
                        }
                        if (t.result.carrierName != null && t.result.carrierName
                                .isNotEmpty()
                        ) {
                            o.carrierName = t.result.carrierName
                        }
                    }
                    // Stores the response on the holder first, so the callback can read it when it
                    // runs.
                    successCallback.value = t
                    successCallback.run()
                } else {
                    onError(Throwable(t.error?.message))
                }
                // Sent after every reply, success or failure.
                GlobalEventObserver.getInstance()
                    .sendEvent("global_event", null as Bundle?)
            }
        }

        class OrderActionObserver(
            private val successCallback: Runnable,
            private val task: Runnable?
        ) :
            CustomizedObserver<SellerResultResponse>() {
            /**
             * Calls the base handler first, then runs the fallback task if one was given.
             */
            override fun onError(e: Throwable) {
                super.onError(e)
                task?.run()
            }

            override fun onNext(t: SellerResultResponse) {
                super.onNext(t)
                // A reply with success false is treated like a transport error, so it triggers the
                // fallback task.
                if (!t.success) {
                    onError(Throwable(t.error?.message))
                } else {
                    successCallback.run()
                }
                GlobalEventObserver.getInstance()
                    .sendEvent("global_event", null as Bundle?)
            }
        }

        class OrderUpdateObserver(private val order: Order, private val callback: Runnable) :
            CustomizedObserver<SellerResult>() {

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            /**
             * Merges newOrder into the caller's target instance, so existing references see the
             * new data, then notifies through callback.
             */
            private fun applyNewOrder(target: Order, newOrder: Order, callback: Runnable) {
                target.updateData(newOrder)
                callback.run()
            }

            override fun onNext(t: SellerResult) {
                super.onNext(t)
                // The result is JSON inside the response; an id of 0 is treated as a missing or
                // empty order and routed to onError.
                val newOrder = Gson().fromJson(t.resultJson, Order::class.java)
                if (newOrder != null && newOrder.id != 0L) {
                    // The update and callback are handed to ThreadUtils.post instead of running
                    // inline in this observer.
                    ThreadUtils.post { applyNewOrder(order, newOrder, callback) }
                } else {
                    onError(Throwable())
                }
            }

        }
    }


}
