/*
 * Display operations for the delay screen: order fields, status colors and name, tracking number,
 * the chosen delay date, an invalid-date error, enabling or disabling confirm, and going back.
 */
package com.garlano.seller.order.features.app.detaildelay;

public interface DelayView {

    void showOrderNumber(String orderNumber);

    void hideTrackingNumber();

    void showInvalidDateError();

    void showOrderTime(String time);

    void showStatusColors(int status);

    void showCarrierName(String carrierName);

    void disableConfirm();

    void showDelayDate(String date);

    void showTrackingNumber(String trackingNumber);

    void showStatusName(String statusName);

    void onBack();

    void enableConfirm();

}
