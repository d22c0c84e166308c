/*
 * REST response whose data field carries a single OrderHistory, with the other response fields
 * inherited from AbsRestEvreVex.
 */
package vn.evrevex.model.payment.history;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestOrderHistoryWithDetail extends AbsRestEvreVex {

    @SerializedName("data")
    private OrderHistory data;

    public OrderHistory getData() {
        return data;
    }
}
