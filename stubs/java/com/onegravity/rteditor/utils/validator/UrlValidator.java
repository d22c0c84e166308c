package com.onegravity.rteditor.utils.validator;

import java.net.URI;

/** Stand-in for the editor's URL validator (the editor library is not on Maven Central). */
public class UrlValidator {
    public static final long ALLOW_ALL_SCHEMES = 1L;
    public static final long ALLOW_2_SLASHES = 2L;

    private final long options;

    public UrlValidator(long options) {
        this.options = options;
    }

    /** A URL with a scheme and a host ("https://a.b/c"), any scheme with ALLOW_ALL_SCHEMES. */
    public boolean isValid(String value) {
        if (value == null) return false;
        try {
            URI uri = new URI(value.trim());
            String scheme = uri.getScheme();
            if (scheme == null) return false;
            boolean web = scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("ftp");
            if (!web && (options & ALLOW_ALL_SCHEMES) == 0) return false;
            return uri.getHost() != null || !web;
        } catch (Exception e) {
            return false;
        }
    }
}
