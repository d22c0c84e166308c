package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The flights of a booking: the outward one and, for a round trip, the return one.
 */
public class Flights implements Serializable {
    @SerializedName("departFlight")
    private FlightDetail departFlight;
    @SerializedName("returnFlight")
    private FlightDetail returnFlight;

    public FlightDetail getDepartFlight() {
        return departFlight;
    }

    public FlightDetail getReturnFlight() {
        return returnFlight;
    }
}
