/*
 * Gson model of the return leg, read from TicketInfo's "return" key. It has the same JSON keys as
 * Departure, but is typed with ArrivalTime_, DepartureTime_ and Flight_. It groups the endpoints,
 * flight details, duration, PNR, passengers and warnings.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Return implements Serializable {
    @SerializedName("arrivalTime")
    @Expose
    private ArrivalTime_ arrivalTime;
    @SerializedName("bookingID")
    @Expose
    private String bookingID;
    @SerializedName("departureTime")
    @Expose
    private DepartureTime_ departureTime;
    @SerializedName("flight")
    @Expose
    private Flight_ flight;
    /**
     * Boxed, so it is null rather than 0 when the response omits it.
     */
    @SerializedName("flightDuration")
    @Expose
    private Integer flightDuration;
    @SerializedName("PNR")
    @Expose
    private String pNR;
    /**
     * Both lists stay null, not empty, when missing; if the response has no "return" object at
     * all, TicketInfo.getReturn is null and this class is never built.
     */
    @SerializedName("warnings")
    @Expose
    private List<String> warnings = null;
    @SerializedName("passengers")
    @Expose
    private List<Passenger> passengers = null;

    public ArrivalTime_ getArrivalTime() {
        return arrivalTime;
    }

    public DepartureTime_ getDepartureTime() {
        return departureTime;
    }

    public Flight_ getFlight() {
        return flight;
    }

    public Integer getFlightDuration() {
        return flightDuration;
    }

    public String getPNR() {
        return pNR;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public List<String> getWarnings() {
        return warnings;
    }
}
