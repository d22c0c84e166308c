/*
 * Carries the verify request id plus any per-property error entries.
 */
package com.garlano.sellerwallet.data.api.response.confirmotp

data class RequestOTPDataResponse(
    var verifyRequestId: String? = "",

    var errorDetails: List<ConfirmOTPErrorDetailsResponse> = arrayListOf()
)
