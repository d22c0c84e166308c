/*
 * Gson-mapped pair of the device marked as current and the full device list, each element of which
 * goes through AccountDevice's custom deserializer when that is registered.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AccountDeviceList implements Serializable {
    @SerializedName("currentDevice")
    private AccountDevice currentDevice;
    @SerializedName("devices")
    private List<AccountDevice> devices;

    public AccountDevice getCurrentDevice() {
        return currentDevice;
    }

    public List<AccountDevice> getDevices() {
        return devices;
    }
}
