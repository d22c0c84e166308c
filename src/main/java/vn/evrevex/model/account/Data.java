/*
 * Gson-mapped token pair from an authentication response, exposing only the access token.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Data implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = -2537079821297001003L;
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getToken() {
        return token;
    }
}
