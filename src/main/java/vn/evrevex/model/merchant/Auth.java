/*
 * Holds the "token" string Gson reads from an authentication response; it is null if the key is
 * absent.
 */
package vn.evrevex.model.merchant;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Auth implements Serializable {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
