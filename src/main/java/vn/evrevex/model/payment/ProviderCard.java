/*
 * Card provider as Gson reads it from keys such as "provider_id" and "logo_url". Its cards are
 * untyped objects, and the class declares no accessors.
 */
package vn.evrevex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProviderCard implements Serializable {

    @SerializedName("provider_id")
    private String providerId;

    @SerializedName("name")
    private String name;

    @SerializedName("website")
    private String website;

    @SerializedName("logo_url")
    private String logo;

    @SerializedName("description")
    private String description;

    @SerializedName("cards")
    private List<Object> cards;
}
