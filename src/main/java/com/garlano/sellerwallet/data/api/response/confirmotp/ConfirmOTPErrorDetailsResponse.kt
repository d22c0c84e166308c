/*
 * Holds one error entry: the named property and its message.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

data class ConfirmOTPErrorDetailsResponse(
    var propertyName: String? = "",

    var message: String? = ""
)
