/*
 * Singleton string checks for emptiness and for an optionally negative whole number.
 */
package com.garlano.seller.core.helper;

public final class StringChecker {
    public static final StringChecker INSTANCE = new StringChecker();

    private StringChecker() {
    }

    public final boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public final boolean isNumeric(String value) {
        if (this.isNullOrEmpty(value)) return false;
        // A leading minus is skipped, so "-12" passes. A lone "-" fails, and "1.5" or "+3" fail on
        // their non-digit character.
        boolean mustCheckChar1 = value != null && value.charAt(0) == '-';
        int startIndex = 0;
        if (mustCheckChar1) {
            if (value.length() > 1) startIndex = 1;
            else return false;
        }

        for (int index = startIndex; index < (value == null ? 0 : value.length()); index++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (value != null && !Character.isDigit(value.charAt(index))) return false;
        }

        return true;
    }
}
