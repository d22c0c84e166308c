/*
 * Account update outcome; by default it reports failure with an empty ErrorResponse.
 */
package com.garlano.selleroauth.updatesenmall.response

import com.garlano.selleroauth.error.ErrorResponse

class UpdateSenMallResult(
    val isSuccess: Boolean = false,
    val error: ErrorResponse = ErrorResponse()
)
