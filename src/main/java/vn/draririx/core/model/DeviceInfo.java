/*
 * Serializable holder of app version and device details, with each field mapped by Gson to a JSON
 * key of the same name.
 */
package vn.draririx.core.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only appVersion and appVersionName have getters; the other five fields have setters only.
 */
public class DeviceInfo implements Serializable {
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("appVersionName")
    private String appVersionName;
    /**
     * Holds 0 until setAppVersionCode runs, and Gson writes that 0 if the field is never set.
     */
    @SerializedName("appVersionCode")
    private int appVersionCode;
    @SerializedName("brand")
    private String brand;
    @SerializedName("model")
    private String model;
    @SerializedName("os")
    private String os;
    @SerializedName("osVersion")
    private String osVersion;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
