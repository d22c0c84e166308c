/*
 * Request fields for validate, all nullable and defaulting to null, so callers set only those they
 * need.
 */
package com.garlano.selleroauth.validate.request2

data class ValidateRequest(
    val token: String? = null,
    val sessionId: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val otpCode: String? = null,
    val type: Int? = null,
)
