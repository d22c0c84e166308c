package com.garlano.seller.core.dataservice.model;

/**
 * Error part of an EvrevexRes reply.
 */
public class EvrevexResError {

    private String message;

    public String getMessage() {
        return message;
    }
}
