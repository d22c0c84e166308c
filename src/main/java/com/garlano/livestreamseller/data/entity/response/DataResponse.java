/*
 * Generic BaseResponse that adds a payload of type T, read from the data key.
 */
package com.garlano.livestreamseller.data.entity.response;

import com.google.gson.annotations.SerializedName;

public final class DataResponse<T> extends BaseResponse {
    @SerializedName("data")
    private final T data;

    public final T getData() {
        return this.data;
    }

    /**
     * Gson cannot use this constructor because it takes an argument.
     */
    public DataResponse(T data) {
        super(-1, null);
        this.data = data;
    }

}
