/*
 * Groups the bank lists Gson reads under "atm", "credit_card" and "bank_transfer". bank_transfer
 * entries are untyped, so Gson decodes them into maps, lists or primitives.
 */
package vn.evrevex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BankList implements Serializable {

    @SerializedName("atm")
    private List<Bank> atm;

    @SerializedName("credit_card")
    private List<Bank> credit_card;

    @SerializedName("bank_transfer")
    private List<Object> bank_transfer;
}
