/*
 * Gson model of the "metadata" object of a transaction detail. It holds whichever service-specific
 * parts the response includes: top-up cards, customer and fee data, extraInfo, ticketInfo with its
 * departure and return legs, a month list, and airTicket and flights blocks. A key absent from the
 * response leaves its object or list field null, so any getter returning an object or list may
 * return null.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Metadata implements Serializable {
    @SerializedName("bookingID")
    @Expose
    private String bookingID;
    @SerializedName("cards")
    @Expose
    private List<CardMetadata> cards;
    @SerializedName("customerCode")
    @Expose
    private String customerCode;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("extraInfo")
    @Expose
    private ExtraInfo extraInfo;
    @SerializedName("misc")
    @Expose
    private Misc misc;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("partnerOrderNumber")
    @Expose
    private String partnerOrderNumber;
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    @SerializedName("providerName")
    @Expose
    private String providerName;
    /**
     * Primitive double, so it reads 0.0 when the response has no "serviceFee" key.
     */
    @SerializedName("serviceFee")
    @Expose
    private double serviceFee;
    @SerializedName("serviceId")
    @Expose
    private String serviceId;
    @SerializedName("supplier")
    @Expose
    private String supplier;
    @SerializedName("ticketInfo")
    @Expose
    private TicketInfo ticketInfo;
    @SerializedName("airTicket")
    private AirTicket airTicket;
    @SerializedName("flights")
    private Flights flights;
    @SerializedName("month")
    @Expose
    private List<String> month = null;


    public List<CardMetadata> getCards() {
        return cards;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public List<String> getMonth() {
        return month;
    }

    public String getProviderName() {
        return providerName;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public TicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public AirTicket getAirTicket() {
        return airTicket;
    }

    public Flights getFlights() {
        return flights;
    }
}
