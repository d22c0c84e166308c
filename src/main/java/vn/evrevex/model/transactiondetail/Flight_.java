/*
 * Gson model with the same three keys as Flight (airline name, class name, flight number); Return
 * uses it for its flight where Departure uses Flight.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Flight_ implements Serializable {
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
