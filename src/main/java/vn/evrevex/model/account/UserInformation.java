/*
 * Gson-mapped profile details, with the full name read from "displayName", the birthday from "dob"
 * and an optional nested paymentMethod. isAuthenticated turns the server's textual authentication
 * status into a boolean.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInformation implements Serializable {
    @SerializedName("userId")
    private String userId;
    @SerializedName("displayName")
    private String fullName;
    @SerializedName("dob")
    private String birthday;
    @SerializedName("gender")
    private String gender;
    @SerializedName("address")
    private String address;
    @SerializedName("email")
    private String email;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("isAuthentication")
    private String isAuthentication;
    @SerializedName("paymentMethod")
    private PaymentMethod paymentMethod;

    public UserInformation() {
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isAuthenticated() {
        // Calling equalsIgnoreCase on the constant makes a null or missing status simply false;
        // only the exact Vietnamese label matches, in any letter case.
        return "Đã chứng thực".equalsIgnoreCase(isAuthentication);
    }

    /**
     * Nested "paymentMethod" object with bank id, name and card id; it has no accessors, so it is
     * only carried through serialization.
     */
    public static final class PaymentMethod implements Serializable {
        @SerializedName("bankId")
        private Integer bankId;
        @SerializedName("name")
        private String name;
        @SerializedName("cardId")
        private String cardId;
    }
}
