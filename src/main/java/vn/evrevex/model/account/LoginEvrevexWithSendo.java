/*
 * Gson-mapped result of a login lookup carrying the existed and pincode flags plus the display
 * name and phone number. The authMethod number is read from JSON but has no getter.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginEvrevexWithSendo implements Serializable {
    @SerializedName("existed")
    private boolean existed;
    @SerializedName("authMethod")
    private int authMethod;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("pincode")
    private boolean pincode;

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isExisted() {
        // A missing "existed" key leaves this primitive false, indistinguishable from an explicit
        // false.
        return existed;
    }

    public boolean isPincode() {
        return pincode;
    }
}
