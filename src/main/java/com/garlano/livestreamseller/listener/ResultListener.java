/*
 * Callback that hands over the Data part of a SellingInfoResponse.
 */
package com.garlano.livestreamseller.listener;

import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse;

public interface ResultListener {
    void onResult(SellingInfoResponse.Data info);
}
