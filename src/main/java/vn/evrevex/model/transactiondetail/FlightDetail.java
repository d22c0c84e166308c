/*
 * Gson model of one flight: the airline, the departure and arrival places, the duration, the
 * information lines, the passengers and the pnr, filled from JSON and read through getters only.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One flight of a booking.
 */
public class FlightDetail implements Serializable {
    @SerializedName("airline")
    private Airline airline;
    @SerializedName("departure")
    private FlightPlace departure;
    @SerializedName("arrival")
    private FlightPlace arrival;
    /**
     * An int as sent; a missing key reads as 0.
     */
    @SerializedName("duration")
    private int duration;
    /**
     * Gson leaves this list and passengers null, not empty, when the key is absent.
     */
    @SerializedName("information")
    private List<String> information;
    @SerializedName("passengers")
    private List<Passenger> passengers;
    @SerializedName("pnr")
    private String pnr;

    public Airline getAirline() {
        return airline;
    }

    public FlightPlace getDeparture() {
        return departure;
    }

    public FlightPlace getArrival() {
        return arrival;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getInformation() {
        return information;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public String getPnr() {
        return pnr;
    }
}
