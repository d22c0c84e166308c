/*
 * Registration outcome; by default it reports failure with an empty ErrorResponse.
 */
package com.garlano.selleroauth.createsenmall.response

import com.garlano.selleroauth.error.ErrorResponse

class CreateSenMallResult(
    val isSuccess: Boolean = false,
    val error: ErrorResponse = ErrorResponse()
)
