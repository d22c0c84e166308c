/*
 * Payment source with an id, a name, optional Bank data and an amount; toString renders the whole
 * object as JSON with a fresh Gson instance.
 */
package vn.evrevex.model.payment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaySource implements Serializable {

    @SerializedName("paySource_id")
    protected String paySource_id;

    @SerializedName("name")
    protected String name;

    @SerializedName("bankData")
    private Bank bankData;

    /**
     * amount has no SerializedName, so Gson uses the field name "amount". As a primitive, it stays
     * 0.0 when the key is absent.
     */
    protected double amount;

    public PaySource() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public PaySource(String paySource_id, String name, double amount) {
        this.paySource_id = paySource_id;
        this.name = name;
        this.amount = amount;
    }
}
