/*
 * Display operations for the cancel screen: showing or hiding the order header and tracking
 * number, filling the status, number, time and carrier fields, listing reasons, reporting errors,
 * ending loading and going back.
 */
package com.garlano.seller.order.features.app.detailcancel;

import com.garlano.seller.order.features.model.OrderReason;

import java.util.ArrayList;

public interface CancelView {

    void onBack();

    void showTrackingNumber(String trackingNumber);

    void showOrderHeader();

    void hideOrderHeader();

    void hideTrackingNumber();

    void onHideLoading();

    void showReasons(ArrayList<OrderReason> reasons);

    void showStatusColors(int status);

    void showStatusName(String statusName);

    void showOrderNumber(String orderNumber);

    void showOrderTime(String time);

    void showCarrierName(String carrierName);

    void onError(Throwable e);
}
