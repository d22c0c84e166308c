/*
 * Observes a SellerResult stream, ignoring each emitted value and completion and only printing the
 * stack trace of an error.
 */
package com.garlano.seller.order.features.view.detail

import com.garlano.seller.core.model.SellerResult

import rx.Observer

class SellerResultObserver() : Observer<SellerResult> {
    override fun onNext(sellerResult: SellerResult) {
    }

    override fun onCompleted() {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
