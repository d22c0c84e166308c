/*
 * Bank entry as Gson reads it from keys such as "bank_id" and "bank_fullname". It has a
 * no-argument constructor for Gson and a full constructor that clone uses to copy every field.
 */
package vn.evrevex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Bank implements Serializable {
    @SerializedName("bank_id")
    private int id;

    @SerializedName("bank_name")
    private String name;

    @SerializedName("bank_fullname")
    private String fullName;

    @SerializedName("logo")
    private String logo;

    @SerializedName("small_logo")
    private String smallLogo;

    public static void checkDevelopment(String ENV) {
        if (ENV.equalsIgnoreCase("development")) {
        }
    }

    /**
     * clone builds a new Bank through the full constructor instead of calling super.clone, so it
     * works even though Bank does not implement Cloneable. The copy shares the same immutable
     * String instances.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return new Bank(id, name, fullName, logo, smallLogo);
    }

    public Bank() {

    }

    public Bank(int id, String name, String fullName, String logo, String smallLogo) {
        this.id = id;
        this.name = name;
        this.fullName = fullName;
        this.logo = logo;
        this.smallLogo = smallLogo;
    }
}
