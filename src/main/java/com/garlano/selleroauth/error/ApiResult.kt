/*
 * General API outcome; success is nullable, while isValid is not, and both default to false.
 */
package com.garlano.selleroauth.error

class ApiResult(
    val success: Boolean? = false,
    val isValid: Boolean = false,
    val error: ErrorResponse = ErrorResponse()
)
