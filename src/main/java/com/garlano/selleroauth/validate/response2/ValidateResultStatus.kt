/*
 * Integer code and message, carried as validateResultStatusModel inside ValidateResult.
 */
package com.garlano.selleroauth.validate.response2

data class ValidateResultStatus(
    val code: Int,
    val message: String
)
