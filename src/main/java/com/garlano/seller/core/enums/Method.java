package com.garlano.seller.core.enums;

/**
 * HTTP method of an ApiClient request.
 */
public enum Method {
    GET,
    POST,
    PUT,
    DELETE
}
