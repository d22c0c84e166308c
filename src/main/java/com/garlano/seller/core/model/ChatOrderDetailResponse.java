/*
 * Wrapper whose JSON key "result" holds one ChatOrder; getResult is null when that key is absent.
 */
package com.garlano.seller.core.model;

import com.google.gson.annotations.SerializedName;

public final class ChatOrderDetailResponse extends Model {

    @SerializedName("result")
    private ChatOrder result;

    public final ChatOrder getResult() {
        return result;
    }

}
