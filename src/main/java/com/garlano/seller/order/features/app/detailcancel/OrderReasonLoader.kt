/*
 * Fetches the cancel reasons for an order number through the order API and delivers them to a
 * ReasonsCallback on the main thread. fetchReasons builds and executes an order-number search
 * request, moves its results to the main thread and subscribes ReasonsObserver. ReasonsObserver
 * turns the response into the reason list or forwards the error.
 */
package com.garlano.seller.order.features.app.detailcancel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.core.model.SellerResultResponse
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.model.OrderReason
import rx.android.schedulers.AndroidSchedulers

class OrderReasonLoader: CancelReasonRepository {
    override fun fetchReasons(orderNumber: String, callback: CancelReasonRepository.ReasonsCallback) {
        OrderApiProvider.getInstance().newOrderNumberSearchRequest()
            .apply {
                setOrderNumber(orderNumber)
            }
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ReasonsObserver(callback))
    }


    private class ReasonsObserver(val callback: CancelReasonRepository.ReasonsCallback): CustomizedObserver<SellerResultResponse>() {
        override fun onNext(response: SellerResultResponse?) {
            super.onNext(response)
            // The TypeToken keeps the ArrayList element type that erasure would otherwise lose, so
            // Gson builds OrderReason items.
            val listType = object: TypeToken<ArrayList<OrderReason>>() {}.type
            // A null response produces no callback at all, and a null throwable likewise skips the
            // callback's onError below.
            if (response != null) {
                val reasons = Gson().fromJson<ArrayList<OrderReason>>(response.toJson(), listType)
                callback.onReasonsLoaded(reasons)
            }
        }

        override fun onError(e: Throwable?) {
            super.onError(e)
            if (e != null) {
                callback.onError(e)
            }
        }
    }
}
