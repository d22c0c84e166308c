/*
 * Phone and email, both defaulting to null, passed to verifyPhoneNumber by ValidateTokenUseCase.
 */
package com.garlano.selleroauth.validate.request2

data class ValidateTokenRequest(
    val phone: String? = null,
    val email: String? = null,
)
