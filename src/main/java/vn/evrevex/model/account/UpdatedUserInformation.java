/*
 * Mutable user-profile update, serialized with "name" for the full name and "dob" for the
 * birthday, whereas UserInformation reads the full name from "displayName". Unset fields stay
 * null. The address is mapped but has no accessor here, so it can only come from JSON.
 */
package vn.evrevex.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdatedUserInformation implements Serializable {
    @SerializedName("name")
    private String fullName;
    @SerializedName("dob")
    private String birthday;
    /**
     * Held as free text; no format is checked here.
     */
    @SerializedName("gender")
    private String gender;
    @SerializedName("address")
    private String address;
    @SerializedName("email")
    private String email;

    public UpdatedUserInformation() {
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
