package com.onegravity.rteditor.utils;

import android.net.Uri;

/** Stand-in for the editor's URL helpers (the editor library is not on Maven Central). */
public class Helper {
    /** Encodes the characters a URL may not hold, keeping its separators. */
    public static String encodeUrl(String url) {
        return url == null ? null : Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
    }

    public static String decodeUrl(String url) {
        return url == null ? null : Uri.decode(url);
    }
}
