/*
 * BaseResponse subtype with no fields of its own, built with -1 and null.
 */
package com.garlano.livestreamseller.data.entity.response;

public final class DefaultResponse extends BaseResponse {
    public DefaultResponse() {
        super(-1, null);
    }
}
