/*
 * Result of checking whether a phone number is registered, with the holder's full name and an
 * authMethod number. The OTP and PIN_CODE constants are 1 and 2.
 */
package vn.evrevex.model.account;

import java.io.Serializable;

public class PhoneExisted implements Serializable {
    public static final int OTP = 1;
    public static final int PIN_CODE = 2;
    private boolean phoneExisted;
    private String fullName;
    /**
     * Zero when absent from JSON, which matches neither constant.
     */
    private int authMethod;

    public PhoneExisted() {
    }

    public int getAuthMethod() {
        return authMethod;
    }

    public String getFullName() {
        return fullName;
    }

    public boolean isPhoneExisted() {
        return phoneExisted;
    }
}
