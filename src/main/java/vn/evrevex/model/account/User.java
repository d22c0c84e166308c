/*
 * Session-level user model that merges Gson-mapped login fields with client-side state: balance,
 * cashback wallet, profile information, avatar and device instance id. A transient listener list
 * lets callers subscribe with addBalanceListener; updateBalance stores a new Balance and pushes it
 * to every subscriber in insertion order, while setBalance stores silently. getRemaining and
 * getWrongNumber substitute 3 when the server sent nothing. Because the list is transient, it is
 * skipped by Java serialization and by Gson, so subscribers never travel with a copy.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.listener.ResultCallback2;
import vn.evrevex.model.twowallet.CashbackWallet;

public class User implements Serializable {

    @SerializedName("userId")
    private String userId;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phoneNumber;
    @SerializedName("fullname")
    private String fullName;

    @SerializedName("remaining")
    private Integer remaining;
    /**
     * Filled from the JSON key "max", not from a key named after the field.
     */
    @SerializedName("max")
    private Integer wrongNumber;
    @SerializedName("usePincode")
    private boolean isUsePincode;
    @SerializedName("token")
    private String token;
    @SerializedName("sendoID_token")
    private String sendoIdToken;

    private float discountPercent;
    private String avatarUrl;

    private String cipher;
    private String instanceId;

    private UserInformation information;
    private Balance balance;
    private CashbackWallet cashbackWallet;

    /**
     * Java deserialization runs no field initializers for a Serializable class, so this final
     * field is null on a deserialized copy; hence the null checks in the listener methods.
     */
    private final transient List<ResultCallback2<Balance>> balanceListeners = new ArrayList<>();

    public User() {
    }

    /**
     * Each callback receives the current balance, which may be null if updateBalance was given
     * null.
     */
    private void notifyBalanceListeners() {
        if (balanceListeners != null) {
            // A callback must not add or remove listeners from inside onResult, since the for-each
            // over the ArrayList would throw ConcurrentModificationException.
            for (ResultCallback2<Balance> callback : balanceListeners) {
                callback.onResult(getBalance());
            }
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void addBalanceListener(ResultCallback2<Balance> callback) {
        // Null callbacks and callbacks already present by equals are ignored, so adding one twice
        // still notifies it once per update.
        if (callback != null && balanceListeners != null && !balanceListeners.contains(callback)) {
            balanceListeners.add(callback);
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Balance getBalance() {
        return balance;
    }

    public Double getTotalBalance() {
        // Reads 0.0 with no balance; Balance.getTotalAmount also yields 0 for a missing total, so
        // both cases look the same.
        return balance != null ? balance.getTotalAmount() : 0.0;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Integer getRemaining() {
        // Falls back to 3 when the server omitted "remaining".
        return remaining != null ? remaining : 3;
    }

    public String getSendoIdToken() {
        return sendoIdToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getWrongNumber() {
        // Same fallback of 3 as getRemaining, applied to the value read from "max".
        return wrongNumber != null ? wrongNumber : 3;
    }

    public boolean isUsePincode() {
        return isUsePincode;
    }

    public void removeBalanceListener(ResultCallback2<Balance> callback) {
        // Removal uses equals, and removing an unregistered callback does nothing.
        if (callback != null && balanceListeners != null) {
            balanceListeners.remove(callback);
        }
    }

    public void updateBalance(Balance balance) {
        // Assign first, then notify, so that listeners calling getBalance see the new value.
        this.balance = balance;
        notifyBalanceListeners();
    }

    public void setBalance(Balance balance) {
        // Unlike updateBalance, this notifies no listeners.
        this.balance = balance;
    }

    public void setCashbackWallet(CashbackWallet cashbackWallet) {
        this.cashbackWallet = cashbackWallet;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInformation(UserInformation information) {
        this.information = information;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSendoIdToken(String sendoIdToken) {
        this.sendoIdToken = sendoIdToken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsePincode(boolean usePincode) {
        isUsePincode = usePincode;
    }
}
