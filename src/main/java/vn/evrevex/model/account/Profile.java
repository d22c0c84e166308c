/*
 * Gson-mapped user profile with the wallet balance nested under "walletAccount" and an optional
 * status code and message. getStatus and hasStatus turn a missing status into 0 meaning no status.
 * getMessage substitutes a fixed Vietnamese lock notice whenever the server sends no text.
 */
package vn.evrevex.model.account;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profile implements Serializable {
    @SerializedName("_id")
    private String id;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    /**
     * Only used by toString; it is a String here while other account models read authMethod as a
     * number.
     */
    @SerializedName("authMethod")
    private String authMethod;

    @SerializedName("walletAccount")
    private Balance walletAccount;

    @SerializedName("status")
    private Integer status;
    @SerializedName("message")
    private String message;

    public Profile() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        // TextUtils.isEmpty covers both null and "", so either case yields the fixed Vietnamese
        // notice.
        return TextUtils.isEmpty(message) ? "Tài khoản của bạn đang tạm khóa bởi hệ thống Nimbus" : message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatus() {
        // A missing status reads as 0.
        return status != null ? status : 0;
    }

    public Balance getWalletAccount() {
        return walletAccount;
    }

    public boolean hasStatus() {
        // True for any non-zero code, negative ones included; a profile with status 2 reports
        // hasStatus true and getStatus 2.
        return getStatus() != 0;
    }

    @Override
    public String toString() {
        // walletAccount is printed with Balance's inherited Object.toString, so it shows a class
        // name and hash rather than amounts.
        return "Profile{" +
                "id='" + id + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", email='" + email + '\'' +
                ", authMethod='" + authMethod + '\'' +
                ", walletAccount=" + walletAccount +
                ", status=" + status +
                ", message='" + message + '\'' +
                '}';
    }
}
