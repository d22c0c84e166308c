/*
 * Computes validity once in the constructor and exposes it through isValid.
 */
package com.garlano.seller.core.validation;

public class PasswordValidator {
    private final boolean valid;

    public PasswordValidator(String password, String confirmation) {
        // A missing password or confirmation makes it invalid without checking length.
        if (password == null || confirmation == null) {
            valid = false;
            return;
        }

        valid = isValidLength(password) && isSameAs(password, confirmation);
    }

    public PasswordValidator(String password) {
        valid = isValidLength(password);
    }

    private boolean isValidLength(String password) {
        // Accepts 6 to 25 characters after trimming, for example "  ab12  " trims to 4 and fails.
        // The equality check still compares the untrimmed strings.
        return (password.trim().length() <= 25 && password.trim().length() >= 6);
    }

    private boolean isSameAs(String password, String confirmation) {
        return password.equals(confirmation);
    }

    public boolean isValid() {
        return valid;
    }
}
