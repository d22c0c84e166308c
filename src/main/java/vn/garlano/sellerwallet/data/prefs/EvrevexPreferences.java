/*
 * Reads and writes individual wallet settings, each under its own key, through one
 * SharedPreferences instance opened at construction: escrow and transaction-filter date bounds,
 * filter type and status strings, keyboard heights, a JSON string, the OTP phone, the auth token
 * and the wallet id. Getters return a fixed default when a key was never written, and the defaults
 * differ by key, so callers must check for the right one.
 */
package vn.garlano.sellerwallet.data.prefs;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

/**
 * Holds wallet settings in the private "Evrevex" preferences file. Every setter uses apply(), so
 * the disk write happens in the background while later reads in this process already see the new
 * value.
 */
public class EvrevexPreferences {

    /**
     * Opened once in the constructor and shared by every getter and setter.
     */
    private SharedPreferences prefs;

    @Inject
    public EvrevexPreferences(Application application) {
        prefs = application.getSharedPreferences("Evrevex", Context.MODE_PRIVATE);
    }

    public long getFromDateEscrows() {
        // -1 means no date stored; a caller comparing timestamps should treat it as unset rather
        // than as a time just before the epoch.
        return prefs.getLong("FROM_DATE_ESCROWS", -1);
    }

    public void setFromDateEscrows(long timestamp) {
        prefs.edit().putLong("FROM_DATE_ESCROWS", timestamp).apply();
    }

    public long getFromDateTransFilter() {
        return prefs.getLong("FROM_DATE_TRANS_FILTER", -1);
    }

    public void setFromDateTransFilter(long timestamp) {
        prefs.edit().putLong("FROM_DATE_TRANS_FILTER", timestamp).apply();
    }

    public long getToDateEscrows() {
        return prefs.getLong("TO_DATE_ESCROWS", -1);
    }

    public void setToDateEscrows(long timestamp) {
        prefs.edit().putLong("TO_DATE_ESCROWS", timestamp).apply();
    }

    public long getToDateTransFilter() {
        return prefs.getLong("TO_DATE_TRANS_FILTER", -1);
    }

    public void setToDateTransFilter(long timestamp) {
        prefs.edit().putLong("TO_DATE_TRANS_FILTER", timestamp).apply();
    }

    public void setTransactionStatusTransFilter(String status) {
        prefs.edit().putString("TRANSACTION_STATUS_TRANS_FILTER", status).apply();
    }

    public String getTransactionStatusTransFilter() {
        // null when never set, unlike getTransactionTypeEscrow, which falls back to an empty
        // string.
        return prefs.getString("TRANSACTION_STATUS_TRANS_FILTER", null);
    }

    public void setTransactionTypeTransFilter(String type) {
        prefs.edit().putString("TRANSACTION_TYPE_TRANS_FILTER", type).apply();
    }

    public String getTransactionTypeTransFilter() {
        return prefs.getString("TRANSACTION_TYPE_TRANS_FILTER", null);
    }

    public void setTransactionTypeEscrow(String type) {
        prefs.edit().putString("TRANSACTION_TYPE_ESCROW", type).apply();
    }

    public String getTransactionTypeEscrow() {
        return prefs.getString("TRANSACTION_TYPE_ESCROW", "");
    }

    public void setKeyboardHeight(int height) {
        prefs.edit().putInt("keyboard_height", height).apply();
    }

    public int getKeyboardHeight() {
        // 0 until a height has been saved, so a caller cannot tell an unset height from a stored
        // zero.
        return prefs.getInt("keyboard_height", 0);
    }

    public void setKeyboardHeightText(int height) {
        prefs.edit().putInt("keyboard_height_text", height).apply();
    }

    public int getKeyboardHeightText() {
        return prefs.getInt("keyboard_height_text", 0);
    }

    public void setTransactionTypeTransObject(String json) {
        prefs.edit().putString("TRANSACTION_TYPE_TRANS_OBJECT", json).apply();
    }

    public String getTransactionTypeTransObject() {
        // Returns the JSON string as stored; nothing here parses or checks it.
        return prefs.getString("TRANSACTION_TYPE_TRANS_OBJECT", null);
    }

    public void setOtpPhone(String phone) {
        prefs.edit().putString("OTP_PHONE", phone).apply();
    }

    public void setTokenAth(String token) {
        prefs.edit().putString("TOKEN_ATH", token).apply();
    }

    public void setWalletId(String walletId) {
        prefs.edit().putString("WALLET_ID", walletId).apply();
    }
    public String getWalletId() {
        // null until setWalletId runs; WalletRepository concatenates this value into its request
        // filters.
        return prefs.getString("WALLET_ID", null);
    }

    public String getTokenAth() {
        // Empty string, not null, when no token was saved, so it can be passed straight into API
        // calls.
        return prefs.getString("TOKEN_ATH", "");
    }
}
