/*
 * Holds one point of a flight timeline: date, terminal, city and airport code strings, under the
 * same four JSON keys as ArrivalTime and DepartureTime.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeLine implements Serializable {
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("terminal")
    @Expose
    private String terminal;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("airportCode")
    @Expose
    private String airportCode;

    /**
     * Unlike the other models here, this one can be built directly in code. The class offers no
     * setters, so the values passed in are exactly what the getters later return.
     */
    public TimeLine(String date, String terminal, String city, String airportCode) {
        this.date = date;
        this.terminal = terminal;
        this.city = city;
        this.airportCode = airportCode;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public String getTerminal() {
        return terminal;
    }
}
