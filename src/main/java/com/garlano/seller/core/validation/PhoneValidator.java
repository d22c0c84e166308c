/*
 * Accepts only ASCII digits, 10 or 11 of them, for example "0912345678".
 */
package com.garlano.seller.core.validation;

public class PhoneValidator {
    private final boolean valid;

    public PhoneValidator(String phone) {
        valid = phone.matches("\\d+") && (phone.length() >= 10 && phone.length() < 12);
    }

    public boolean isValid() {
        return valid;
    }
}
