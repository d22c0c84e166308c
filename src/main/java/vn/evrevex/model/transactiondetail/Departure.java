/*
 * Gson model of the outbound leg of a flight ticket, reached through TicketInfo.getDeparture. It
 * groups the arrival and departure endpoints, flight details, duration, PNR, the passenger list
 * and warning strings. Return mirrors it field for field, but uses the underscore-suffixed
 * endpoint and flight types.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Departure implements Serializable {
    @SerializedName("arrivalTime")
    @Expose
    private ArrivalTime arrivalTime;
    @SerializedName("bookingID")
    @Expose
    private String bookingID;
    @SerializedName("departureTime")
    @Expose
    private DepartureTime departureTime;
    @SerializedName("flight")
    @Expose
    private Flight flight;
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
     * Both lists stay null, not empty, when their keys are missing, so iterate them only after a
     * null check.
     */
    @SerializedName("warnings")
    @Expose
    private List<String> warnings = null;
    @SerializedName("passengers")
    @Expose
    private List<Passenger> passengers = null;

    public ArrivalTime getArrivalTime() {
        return arrivalTime;
    }

    public DepartureTime getDepartureTime() {
        return departureTime;
    }

    public Flight getFlight() {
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
