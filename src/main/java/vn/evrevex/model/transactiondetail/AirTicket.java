/*
 * Gson model of an air ticket's price breakdown with read-only getters; every value is kept as
 * sent.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The air ticket of a flight booking: passenger counts, prices and the total.
 */
public class AirTicket implements Serializable {
    /**
     * Counts are int and read as 0 when missing; prices, discount, luggage, service charge and
     * total are double.
     */
    @SerializedName("adultCount")
    private int adultCount;
    @SerializedName("adultPrice")
    private double adultPrice;
    @SerializedName("childCount")
    private int childCount;
    @SerializedName("childPrice")
    private double childPrice;
    @SerializedName("discount")
    private double discount;
    @SerializedName("luggageAmount")
    private double luggageAmount;
    @SerializedName("serviceCharge")
    private double serviceCharge;
    /**
     * Null when the key is absent.
     */
    @SerializedName("ticketCode")
    private String ticketCode;
    /**
     * Read straight from the reply; nothing here works the total out from counts, prices,
     * discount, luggage or service charge.
     */
    @SerializedName("totalAmount")
    private double totalAmount;

    public int getAdultCount() {
        return adultCount;
    }

    public double getAdultPrice() {
        return adultPrice;
    }

    public int getChildCount() {
        return childCount;
    }

    public double getChildPrice() {
        return childPrice;
    }

    public double getDiscount() {
        return discount;
    }

    public double getLuggageAmount() {
        return luggageAmount;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public double getTotalAmount() {
        return totalAmount;
    }
}
