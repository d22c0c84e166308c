/*
 * Accepts URLs on one fixed domain, with optional scheme, www prefix, port and path.
 */
package com.garlano.seller.core.validation;

public class UrlValidator2 {
    public boolean isValidUrl(String url) {
        return (url.matches("^(http|https|):?(//)?(www\\.)?sendo\\.vn(:[0-9]+)?([/?#].*)?"));
    }
}
