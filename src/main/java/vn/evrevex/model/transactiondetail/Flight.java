/*
 * Gson model of a flight's airline name, class name and flight number, all strings. Departure uses
 * this type, and Return uses the identical Flight_.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Flight implements  Serializable {
    @SerializedName("airlineName")
    @Expose
    private String airlineName;
    @SerializedName("className")
    @Expose
    private String className;
    @SerializedName("flightNo")
    @Expose
    private String flightNo;

    public String getAirlineName() {
        return airlineName;
    }

    public String getClassName() {
        return className;
    }

    public String getFlightNo() {
        return flightNo;
    }
}
