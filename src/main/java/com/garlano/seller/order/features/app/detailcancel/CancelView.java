package com.garlano.seller.order.features.app.detailcancel;

import com.garlano.seller.order.features.model.OrderReason;

import java.util.ArrayList;

public interface CancelView {

    void onBack();

    void showTrackingNumber(String trackingNumber);

    void showOrderHeader();

    void hideOrderHeader();

    void hideTrackingNumber();

    /**
     * Pairs with hideTrackingNumber, matching the loading naming used in ShipmentView.
     */
    void onHideLoading();

    void showReasons(ArrayList<OrderReason> reasons);

    /**
     * Takes a list position, unlike the id string that submitCancel receives.
     */
    void showStatusColors(int status);

    void showStatusName(String statusName);

    void showOrderNumber(String orderNumber);

    void showOrderTime(String time);

    void showCarrierName(String carrierName);

    void onError(Throwable e);
}
