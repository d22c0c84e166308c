/*
 * BaseResponse subtype with no body fields, used as a reply type by LiveStreamApi calls.
 */
package com.garlano.livestreamseller.data.entity.response;

public final class EmptyResponse extends BaseResponse {
    public EmptyResponse() {
        super(-1, null);
    }
}
