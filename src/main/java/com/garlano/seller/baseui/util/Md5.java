/*
 * Hashes text with the platform's MD5 digest and writes the 16 result bytes as 32 lower-case hex
 * characters.
 */
package com.garlano.seller.baseui.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String getChecksum(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Formatting a byte with %02x gives its unsigned value, so -1 prints as ff, and
                // pads to two digits, so 5 prints as 05.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
