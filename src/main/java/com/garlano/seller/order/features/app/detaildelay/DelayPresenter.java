package com.garlano.seller.order.features.app.detaildelay;

import java.util.Date;

/**
 * Date, reason and note each arrive through their own setter, and showOrder takes no arguments.
 */
public interface DelayPresenter {
    void selectDate(Date selectedDate);
    void onReasonChanged(String reason);
    void confirmDelay(String delayReason);
    void showOrder();
    void onDestroy();
}
