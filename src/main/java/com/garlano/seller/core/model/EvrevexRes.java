/*
 * Holder pairing an EvrevexResData payload with an EvrevexResError, each null until set.
 */
package com.garlano.seller.core.model;

import com.garlano.seller.core.dataservice.model.EvrevexResError;

public class EvrevexRes {

    private EvrevexResData data;
    private EvrevexResError error;

    public EvrevexRes() {
        super();
    }

    public EvrevexResData getData() {
        return data;
    }

    public EvrevexResError getError() {
        return error;
    }

    public void setData(EvrevexResData data) {
        this.data = data;
    }

    public void setError(EvrevexResError error) {
        this.error = error;
    }

}
