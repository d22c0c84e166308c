/*
 * Regex-matches an address, optional mailto: prefix; allowLocal also accepts domains without dots.
 */
package com.onegravity.rteditor.utils.validator;

import java.util.regex.Pattern;

/** Stand-in for the editor's e-mail validator (the editor library is not on Maven Central). */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^(mailto:)?[^@\\s]+@[^@\\s]+\\.[^@\\s]+$", Pattern.CASE_INSENSITIVE);
    private static final Pattern LOCAL = Pattern.compile("^(mailto:)?[^@\\s]+@[^@\\s]+$", Pattern.CASE_INSENSITIVE);
    private final boolean allowLocal;

    private EmailValidator(boolean allowLocal) {
        this.allowLocal = allowLocal;
    }

    public static EmailValidator getInstance(boolean allowLocal) {
        return new EmailValidator(allowLocal);
    }

    public boolean isValid(String email) {
        return email != null && (EMAIL.matcher(email).matches() || allowLocal && LOCAL.matcher(email).matches());
    }
}
