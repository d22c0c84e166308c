/*
 * Gson model pairing the outbound Departure and the Return leg of a flight ticket, read from
 * Metadata's "ticketInfo" key.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketInfo implements Serializable {
    /**
     * Named _return because return is a Java keyword; SerializedName maps it to the JSON key
     * "return".
     */
    @SerializedName("return")
    @Expose
    private Return _return;
    @SerializedName("departure")
    @Expose
    private Departure departure;

    public Departure getDeparture() {
        return departure;
    }

    public Return getReturn() {
        return _return;
    }
}
