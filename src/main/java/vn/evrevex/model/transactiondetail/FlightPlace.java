/*
 * Gson model of one end of a flight, holding time, date, city and airport as raw strings.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where and when a flight leaves or lands.
 */
public class FlightPlace implements Serializable {
    /**
     * Time and date are not parsed here; their format is whatever the server sends.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("date")
    private String date;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("airportName")
    private String airportName;

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAirportName() {
        return airportName;
    }
}
