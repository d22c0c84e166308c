/*
 * Package-private inner payload of ChatGetShopId holding the numeric "shop_id" value, which
 * ChatGetShopId reads through getShopId.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

class ChatGetShopIdResult extends Model {
    @SerializedName("shop_id")
    private int shopId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getShopId() {
        return this.shopId;
    }
}
