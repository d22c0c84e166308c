/*
 * Immutable request body sent as {"phone": ..., "pincode": ...}, with both values fixed at
 * construction.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

public class PhonePincodeRequest {

    @SerializedName("phone")
    private String phone;
    @SerializedName("pincode")
    private String pincode;

    public PhonePincodeRequest(String phone, String pincode) {
        this.phone = phone;
        this.pincode = pincode;
    }
}
