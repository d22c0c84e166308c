package com.garlano.seller.baseui.framework.enums;

/**
 * Pages to navigate in the none user manager pages
 */
public enum NoneUserPage {
    LOGIN(0),
    FORGOT_PASSWORD(1),
    VALIDATE_OTP(2),
    RESET_PASSWORD(3),
    REGISTER(4),
    REGISTER_PASSWORD(5),
    INTRO(6),
    ADDRESS_SHOP(7);

    /**
     * A numeric code for each page, kept apart from ordinal(). The values 0 to 7 match the
     * declaration order.
     */
    private final int value;

    NoneUserPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
