/*
 * Payment category read by Gson from "_id", "name", "shortName" and "isActive". It adds a
 * display-name helper and a check of whether its id is in a fixed set of supported kinds.
 */
package vn.evrevex.model.payment;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("shortName")
    private String shortName;

    @SerializedName("isActive")
    private Boolean isActive;

    public Category() {

    }

    /**
     * Prefers name and falls back to shortName when name is null or empty; a null category gives
     * "". For example, name "" with shortName "Topup" returns "Topup".
     */
    public static String displayNameOf(Category category) {
        if (category == null)
            return "";
        return TextUtils.isEmpty(category.getName()) ? category.getShortName() : category.getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Boolean.TRUE.equals treats a missing isActive as false without unboxing a null.
     */
    public boolean isActive() {
        return Boolean.TRUE.equals(isActive);
    }

    public boolean isSupported() {
        // A String switch calls hashCode on id, so a null id throws NullPointerException. Any id
        // outside the eight listed ones, including one that differs only in letter case, returns
        // false.
        switch (id) {
            case "topup":
            case "scratch-card":
            case "data-card":
            case "game-card":
            case "donation":
            case "electric-bill":
            case "water-bill":
            case "internet-bill":
                return true;
            default:
                return false;
        }
    }

    public Category(String id, String name, String shortName, boolean isActive) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.isActive = isActive;
    }
}
