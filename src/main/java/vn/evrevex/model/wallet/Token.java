/*
 * Serializable holder for the "token" string parsed from a RestToken response.
 */
package vn.evrevex.model.wallet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
