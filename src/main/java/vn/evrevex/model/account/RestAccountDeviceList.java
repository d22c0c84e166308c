/*
 * Response wrapper whose "data" object holds the current device and the device list.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import vn.evrevex.model.AbsRestEvreVex;

public class RestAccountDeviceList extends AbsRestEvreVex {
    @SerializedName("data")
    private AccountDeviceList data;

    public AccountDeviceList getData() {
        return data;
    }
}
