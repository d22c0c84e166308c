/*
 * Request body serialized by Gson as {"phoneNumber": ...}.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

public class PhoneNumberRequest {

    @SerializedName("phoneNumber")
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
