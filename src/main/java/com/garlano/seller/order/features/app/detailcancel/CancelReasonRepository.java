/*
 * Loads cancel reasons for an order number and returns them through ReasonsCallback, either as a
 * list or as an error.
 */
package com.garlano.seller.order.features.app.detailcancel;

import com.garlano.seller.order.features.model.OrderReason;

import java.util.ArrayList;

public interface CancelReasonRepository {

    interface ReasonsCallback {
        void onReasonsLoaded(ArrayList<OrderReason> reasons);
        void onError(Throwable throwable);
    }

    void fetchReasons(String orderNumber, ReasonsCallback callback);
}
