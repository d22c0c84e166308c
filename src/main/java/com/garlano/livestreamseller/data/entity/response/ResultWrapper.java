/*
 * Wraps a ReleaseNote under data and an ErrorDetail under error; LiveStreamApi.getByUrl returns
 * it, and callers read whichever key the JSON filled.
 */
package com.garlano.livestreamseller.data.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ResultWrapper {
    @Expose
    @SerializedName("data")
    private  ReleaseNote data ;

    @Expose
    @SerializedName("error")
    private  ErrorDetail error;

    public final ReleaseNote getData() {
        return this.data;
    }

    public final ErrorDetail getError() {
        return this.error;
    }

    /**
     * Gson calls the public no-argument constructor, so status keeps its -1 default when the JSON
     * has no status key.
     */
    public final static class ErrorDetail {
        @SerializedName("status")
        private  Integer status = -1;

        @SerializedName("message")
        private  String message;

        public ErrorDetail() {
        }

        public final Integer getStatus() {
            return this.status;
        }
    }
}
