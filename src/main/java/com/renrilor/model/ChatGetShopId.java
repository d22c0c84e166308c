/*
 * Wraps the JSON reply that resolves a shop id, pairing a result object with a status object;
 * getShopId reads through the result and yields 0 when the reply carried no result.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class ChatGetShopId extends Model {

    @SerializedName("result")
    private ChatGetShopIdResult result;

    @SerializedName("status")
    private ChatResponseStatus status;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getShopId() {
        if (this.result != null) {
            return this.result.getShopId();
        }
        return 0;
    }

}
