/*
 * Gson wrapper that reads the terms-and-conditions object under the response's "result" key into
 * data.
 */
package com.garlano.seller.baseui.dataservice.model;

import com.google.gson.annotations.SerializedName;

public final class Decree13 {

    @SerializedName("result")
    private TermCondition data;

    public final TermCondition getData() {
        return data;
    }

    public final void setData(TermCondition data) {
        this.data = data;
    }
}
