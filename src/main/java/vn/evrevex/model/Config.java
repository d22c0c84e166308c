/*
 * Holds app-wide limits, help contacts and a flight API setting, parsed by Gson into one shared
 * instance. The field names match the JSON keys through SerializedName. Callers read values only
 * through getters, and two of them turn stored seconds into milliseconds.
 */
package vn.evrevex.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Config implements Serializable {
    /**
     * Filled on the first getInstance call and then reused for the life of the process.
     */
    private static Config instance;

    @SerializedName("SENPAYID_EXP")
    private int SENPAYID_EXP;
    
    @SerializedName("C0RE_EXP")
    private int C0RE_EXP;
    
    @SerializedName("RECENT_ORDER_HISTORY_COUNT")
    private int RECENT_ORDER_HISTORY_COUNT;
    
    @SerializedName("MAX_NUM_CARD")
    private int MAX_NUM_CARD;
    
    @SerializedName("USER_TERMS_URL")
    private String USER_TERMS_URL;
    
    @SerializedName("HELP_ELECTRIC_BILL")
    private String HELP_ELECTRIC_BILL;
    
    @SerializedName("HELP_WATER_BILL")
    private String HELP_WATER_BILL;
    
    @SerializedName("HELP_INTERNET_BILL")
    private String HELP_INTERNET_BILL;
    
    @SerializedName("HELP_INTRODUCTION")
    private String HELP_INTRODUCTION;
    
    @SerializedName("HELP_LINK_ACCOUNT")
    private String HELP_LINK_ACCOUNT;
    
    @SerializedName("HELP_EMAIL_SENDO")
    private String HELP_EMAIL_SENDO;
    
    @SerializedName("HELP_EMAIL_EVREVEX")
    private String HELP_EMAIL_EVREVEX;
    
    @SerializedName("HELP_PHONE_BUYER")
    private String HELP_PHONE_BUYER;
    
    @SerializedName("HELP_PHONE_SELLER")
    private String HELP_PHONE_SELLER;
    
    @SerializedName("API_VERSION_FLIGHT")
    private String API_VERSION_FLIGHT;
    
    @SerializedName("API_TIMEOUT_FLIGHT")
    private int API_TIMEOUT_FLIGHT;

    @SerializedName("OTP_COUNTDOWN_TIME")
    private int OTP_COUNTDOWN_TIME;

    /**
     * The first call parses the JSON text embedded below rather than any server response. Every
     * later call returns that same object, so its values never change at runtime.
     */
    public static Config getInstance() {
        if (instance == null) {
            // Any key missing from this text leaves its field at 0 or null, since Gson skips
            // absent keys.
            instance = new Gson().fromJson("{\n" +
                    "        \"SENPAYID_EXP\": 60,\n" +
                    "        \"C0RE_EXP\": 600,\n" +
                    "        \"RECENT_ORDER_HISTORY_COUNT\": 10,\n" +
                    "        \"MAX_NUM_CARD\": 10,\n" +
                    "        \"USER_TERMS_URL\": \"https://help.walletapp.example/hc/vi/articles/115001247568\",\n" +
                    "        \"HELP_ELECTRIC_BILL\": \"https://help.walletapp.example/hc/vi/articles/115004443774\",\n" +
                    "        \"HELP_WATER_BILL\": \"https://help.walletapp.example/hc/vi/articles/360001280113\",\n" +
                    "        \"HELP_INTERNET_BILL\": \"https://help.walletapp.example/hc/vi/articles/360001506913\",\n" +
                    "        \"HELP_INTRODUCTION\": \"https://help.walletapp.example/hc/vi/articles/115002621827\",\n" +
                    "        \"HELP_LINK_ACCOUNT\": \"https://help.walletapp.example/hc/vi/articles/115000798153\",\n" +
                    "        \"HELP_EMAIL_SENDO\": \"support@shopapp.example\",\n" +
                    "        \"HELP_EMAIL_EVREVEX\": \"support@walletapp.example\",\n" +
                    "        \"HELP_PHONE_BUYER\": \"19000000\",\n" +
                    "        \"HELP_PHONE_SELLER\": \"19000001\",\n" +
                    "        \"API_VERSION_FLIGHT\": \"2.5\",\n" +
                    "        \"API_TIMEOUT_FLIGHT\": 60,\n" +
                    "        \"OTP_COUNTDOWN_TIME\": 60000\n" +
                    "    }", Config.class);
        }

        return instance;
    }

    public int getEvrevexIdExpiryMillis() {
        // Stored in seconds, for example 60 gives 60000 ms. The multiplication is done in int, so
        // a stored value above 2147483 would overflow.
        return SENPAYID_EXP * 1000;
    }
    public int getCoreExpiryMillis() {
        // 600 seconds becomes 600000 ms, under the same int overflow limit as above.
        return C0RE_EXP * 1000;
    }

    /**
     * Milliseconds before an OTP may be sent again.
     */
    public int getOtpCountdownTime() {
        // Returned without scaling, so the stored 60000 is already in milliseconds, unlike the two
        // expiry getters.
        return OTP_COUNTDOWN_TIME;
    }

    public String getUserTermsUrl() {
        return USER_TERMS_URL;
    }

    public String getHelpEmailEvrevex() {
        return HELP_EMAIL_EVREVEX;
    }

    public String getHelpPhoneBuyer() {
        return HELP_PHONE_BUYER;
    }
}
