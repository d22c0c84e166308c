/*
 * Pairs an integer status code with a message; SendOtpUseCase emits it from sendOtp.
 */
package com.garlano.selleroauth.model.credentials

class SendOtpResult(
    val statusCode: Int,
    val message: String
)
