/*
 * Gson model of one entry in a flight leg's "passengers" list, holding the passenger name, a
 * passenger text and an ssrName. Each is a string that is null when its key is absent.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Passenger implements Serializable {
    @SerializedName("passengerName")
    @Expose
    private String passengerName;
    @SerializedName("passengerText")
    @Expose
    private String passengerText;
    @SerializedName("ssrName")
    @Expose
    private String ssrName;

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerText() {
        return passengerText;
    }

    public String getSsrName() {
        return ssrName;
    }
}
