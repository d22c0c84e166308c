package com.garlano.seller.core.dataservice.model;

/**
 * Reply whose error text, when present, is reported as a failure.
 */
public class CommonRespond {

    private String error;

    public String getError() {
        return error;
    }
}
