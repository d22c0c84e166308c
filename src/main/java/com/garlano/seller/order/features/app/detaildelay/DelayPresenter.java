/*
 * Takes the delay screen's date pick, reason edits and confirmation, shows the order, and tears
 * down.
 */
package com.garlano.seller.order.features.app.detaildelay;

import java.util.Date;

public interface DelayPresenter {
    void selectDate(Date selectedDate);
    void onReasonChanged(String reason);
    void confirmDelay(String delayReason);
    void showOrder();
    void onDestroy();
}
