/*
 * Gson model holding an airline's name, flight number and ticket class as plain strings, each null
 * when its key is missing.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The airline, flight number and ticket class of a flight.
 */
public class Airline implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("flightNumber")
    private String flightNumber;
    @SerializedName("ticketClass")
    private String ticketClass;

    public String getName() {
        return name;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public String getTicketClass() {
        return ticketClass;
    }
}
