/*
 * Gson model of one flight endpoint, reached through Departure.getArrivalTime, holding the airport
 * code, city, date and terminal as the raw JSON strings.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalTime implements Serializable {
    @SerializedName("airportCode")
    @Expose
    private String airportCode;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("terminal")
    @Expose
    private String terminal;

    public String getAirportCode() {
        return airportCode;
    }

    public String getCity() {
        return city;
    }

    /**
     * The date comes back exactly as sent, with no parsing, and is null when the "date" key is
     * absent.
     */
    public String getDate() {
        return date;
    }

    public String getTerminal() {
        return terminal;
    }
}
