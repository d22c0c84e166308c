/*
 * Gson model of a login reply: the token, an expiry string, and the user's ProfileData from
 * userContextDto, each defaulting to empty when absent.
 */
package com.garlano.seller.core;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {

    @SerializedName("token")
    private String token = "";
    @SerializedName("expires")
    private String expires = "";

    @SerializedName("userContextDto")
    private ProfileData userContext = new ProfileData();

    public final ProfileData getUserContext() {
        return userContext;
    }

    public final String getToken() {
        return token;
    }
}
