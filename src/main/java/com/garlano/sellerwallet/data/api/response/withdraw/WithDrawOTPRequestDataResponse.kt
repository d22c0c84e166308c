package com.garlano.sellerwallet.data.api.response.withdraw

/**
 * Holds verifyRequestId, defaulting to an empty string when the JSON lacks it.
 */
data class WithDrawOTPRequestDataResponse(
    var verifyRequestId: String? = ""
)
