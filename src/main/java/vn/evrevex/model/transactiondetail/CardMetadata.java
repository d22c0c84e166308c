/*
 * Gson model of one card entry in Metadata's "cards" list, holding the pin and serial strings.
 */
package vn.evrevex.model.transactiondetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CardMetadata implements Serializable {
    /**
     * These JSON keys are capitalised ("Pin", "Serial"), unlike the camelCase keys elsewhere, so
     * the SerializedName values must keep that exact case.
     */
    @SerializedName("Pin")
    @Expose
    private String pin;
    @SerializedName("Serial")
    @Expose
    private String serial;

    public String getPin() {
        return pin;
    }

    public String getSerial() {
        return serial;
    }
}
