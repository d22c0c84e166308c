/*
 * Computes an HMAC-SHA256 tag over the UTF-8 bytes of a string with a raw byte key and returns the
 * 32-byte digest.
 */
package com.garlano.livestreamseller.util

import java.nio.charset.Charset
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacSigner {
    
    fun hmacSha256(key: ByteArray, data: String): ByteArray {
        return try {
            val sha256HMAC = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(key, "HmacSHA256")
            sha256HMAC.init(secretKey)
            sha256HMAC.doFinal(data.toByteArray(Charset.forName("UTF-8")))
        } catch (e: Exception) {
            // Any failure, such as an unavailable algorithm or a rejected key, is rethrown as an
            // unchecked exception.
            throw RuntimeException("Could not run HMAC SHA256", e)
        }
    }
    
}
